package p7

/** Logs the app's in-app purchases and subscriptions as app events. */
object PurchaseLogger
