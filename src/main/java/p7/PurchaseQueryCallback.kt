package p7

import android.content.Context
import android.util.Log

/** Runs when a purchase query finished: kind 0 for in-app products, 1 for subscriptions. */
class PurchaseQueryCallback(private val billingVersion: BillingVersion, private val context: Context, private val kind: Int) : Runnable {
    override fun run() {
        Log.d("PurchaseLogger", (if (kind == 1) "Subscriptions" else "In-app purchases") + " queried with billing " + billingVersion + " for " + context.packageName)
    }
}
