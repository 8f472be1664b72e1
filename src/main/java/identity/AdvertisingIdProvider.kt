package identity

import android.content.Context
import com.vperfumes.R

object AdvertisingIdProvider {

    /** The package that holds the app's string resources, found from one that it ships. */
    @JvmStatic
    fun getResourcePackageName(context: Context): String =
        context.resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
}
