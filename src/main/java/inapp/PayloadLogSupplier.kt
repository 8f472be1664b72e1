package inapp

/** Log text about a view's payload; kind 1 names the view that gets accessibility focus. */
internal class PayloadLogSupplier(private val value: Any?, private val kind: Int) : functions.MessageSupplier {
    override fun invoke(): Any = "InApp_9.1.1_ViewEngineUtils requestAccessibilityFocus() : $value"
}
