/*
 * Fetches font metadata through FontsContractCompat on an executor that must be set before load is
 * called. load reads the executor under lock and reports a failure at once if none is set.
 * Otherwise it fetches on that executor and reports either the first font or the failure to the
 * callback.
 */
package y0

import android.content.Context
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import java.util.concurrent.Executor

/** Fetches the font that the request names from its font provider, on the executor it is given. */
class FontMetadataLoader(private val context: Context, private val request: FontRequest) {
    @JvmField val lock = Any()
    @JvmField var executor: Executor? = null

    fun load(callback: LoaderCallback) {
        val executor = synchronized(lock) { executor }
            ?: return callback.onFailed(IllegalStateException("No executor to load the font on"))
        executor.execute {
            try {
                // A non-OK status and an empty font list are both thrown as exceptions, so every
                // failure reaches callback.onFailed through the same catch.
                val result = FontsContractCompat.fetchFonts(context, null, request)
                if (result.statusCode != FontsContractCompat.FontFamilyResult.STATUS_OK) {
                    throw RuntimeException("fetchFonts failed (" + result.statusCode + ")")
                }
                val font = result.fonts.firstOrNull() ?: throw RuntimeException("fetchFonts failed (empty result)")
                callback.onLoaded(font)
            } catch (th: Throwable) {
                callback.onFailed(th)
            }
        }
    }
}
