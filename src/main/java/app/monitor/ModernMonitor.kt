package app.monitor

import android.net.ConnectivityManager
import android.net.Network
import app.codec.StateListener
import com.google.common.base.Supplier

/** Follows the default network (API 24 and up) and tells listener when connectivity changes. */
class ModernMonitor(
    @JvmField val connectivityManager: Supplier<ConnectivityManager>,
    @JvmField val listener: StateListener,
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        listener.onConnectivityChanged(true)
    }

    override fun onLost(network: Network) {
        listener.onConnectivityChanged(false)
    }
}
