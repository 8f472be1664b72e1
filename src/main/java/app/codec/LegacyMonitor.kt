/*
 * Receives a broadcast and reports the device's current connected state to a StateListener, which
 * passes it to the registry's items.
 */
package app.codec

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.google.common.base.Supplier

/** Follows the connectivity broadcast (before API 24) and tells listener when connectivity changes. */
class LegacyMonitor(
    @JvmField val context: Context,
    @JvmField val connectivityManager: Supplier<ConnectivityManager>,
    @JvmField val listener: StateListener,
) : BroadcastReceiver() {
    @Suppress("DEPRECATION")
    override fun onReceive(context: Context, intent: Intent) {
        // With no active network the null-safe chain gives null, which is not equal to true, so
        // the state is reported as disconnected.
        listener.onConnectivityChanged(connectivityManager.get().activeNetworkInfo?.isConnected == true)
    }
}
