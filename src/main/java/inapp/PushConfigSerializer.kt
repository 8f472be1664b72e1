package inapp

import android.content.Context

/** What the /meta/ sync calls back with once it has finished or failed. */
typealias PushConfigSerializer = (Context) -> Unit
