package inappview

import android.view.View

/** What a text or button widget hands the view it built to. */
interface InAppView : (View) -> Unit
