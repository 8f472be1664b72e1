package k5

import android.net.ConnectivityManager

/** Tracks the network request constraint through a, the connectivity manager. */
class g_2(@JvmField val a: ConnectivityManager)
