package inapp

import android.view.View
import android.view.ViewGroup

/**
 * Kind 0 supplies the accessibility focus log message for [view]; any other kind removes [view] from its parent.
 */
internal class ViewLogSupplier(val view: View, val kind: Int) : () -> Any {
    /**
     * Any kind other than 0 removes the view from its parent. The parent must be a ViewGroup,
     * otherwise the cast throws.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> "${view.tag} requestAccessibilityFocus() : Sending accessibility event"
            else -> {
                (view.parent as ViewGroup).removeView(view)
                Unit
            }
        }
    }
}
