/*
 * Finds the first system app that answers the emoji font intent and wraps a request for its font,
 * signed by its certificates, in a config; null when there is none.
 */
package f7

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.core.provider.FontRequest
import y0.FontMetadataLoader

/** Finds the system's emoji font provider and makes the config that loads from it. */
object FontConfigFactory {
    @JvmStatic
    fun create(context: Context): Config? {
        val packageManager = context.packageManager
        // Entries without provider info are skipped, and a provider outside a system app is never
        // chosen.
        val provider = packageManager.queryIntentContentProviders(Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)
            .mapNotNull { it.providerInfo }
            .firstOrNull { it.applicationInfo != null && (it.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0 }
            ?: return null
        val signatures = packageManager.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures
        // All signatures form one certificate set; null signatures leave that set empty.
        val certificates = listOf(signatures.orEmpty().map { it.toByteArray() })
        val request = FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font", certificates)
        return Config(FontMetadataLoader(context, request))
    }

    class Config(@JvmField val metadataLoader: FontMetadataLoader)
}
