package app.codec

import android.content.Context
import android.net.ConnectivityManager
import com.google.common.base.Supplier

/** Looks up the connectivity manager of owner's context. */
class ContextLookup(@JvmField val owner: CodecRegistry, @JvmField val context: Context) : Supplier<ConnectivityManager> {
    override fun get(): ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}
