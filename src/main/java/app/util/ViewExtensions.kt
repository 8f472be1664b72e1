package app.util

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import inapp.BorderStyle

/** A colour written "#RRGGBB" or "#AARRGGBB". */
fun String.toColorInt(): Int = Utils.toColorInt(this)

/** Draws this border on the drawable: its ratios are in dp, turned into pixels by density. */
fun BorderStyle.applyBorder(drawable: GradientDrawable, density: Float) {
    drawable.cornerRadius = (radiusRatio * density).toFloat()
    if (widthRatio > 0) {
        drawable.setStroke((widthRatio * density).toInt(), color?.toColorInt() ?: 0)
    }
}

/** Sets the background and clips the view's content to its outline, so rounded corners show. */
fun View.setBackgroundClipped(background: Drawable) {
    this.background = background
    clipToOutline = true
}
