package nf

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/** The app's installed version, read from the package manager. */
class AppInfo(@JvmField val versionCode: Int) {
    companion object {
        @JvmStatic
        fun of(context: Context): AppInfo {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            return AppInfo(PackageInfoCompat.getLongVersionCode(info).toInt())
        }
    }
}
