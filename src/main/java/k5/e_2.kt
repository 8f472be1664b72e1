package k5

import android.net.ConnectivityManager

/** The network callback that the network request constraint registers. */
open class e_2 : ConnectivityManager.NetworkCallback()
