package display

import android.os.Bundle

/** How a trusted web activity is displayed, written to a bundle. */
interface DisplayMode {
    fun toBundle(): Bundle
}
