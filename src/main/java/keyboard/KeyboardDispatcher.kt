package keyboard

import android.view.KeyEvent

/** The engine's keyboard: it hands on a key event that no responder handled. */
interface KeyboardDispatcher {
    fun dispatchUnhandled(event: KeyEvent)
}
