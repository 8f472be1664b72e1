package androidx.fragment.app

import android.graphics.Rect
import android.view.View

/** Transition helpers. */
object x1_2 {
    /** Sets rect to the view's bounds on screen. */
    @JvmStatic
    fun g(view: View, rect: Rect) {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        rect.set(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }
}
