package y0

import android.content.Context

/** A request to load the emoji font for the app. */
class FontLoadRequest(@JvmField val context: Context)
