package engine

import android.os.Handler
import android.os.Message

import com.bumptech.glide.load.engine.Resource

/** Recycles the resource that a posted message 1 carries, on the handler's thread. */
class RecycleCallback : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what != 1) return false
        (msg.obj as Resource<*>).recycle()
        return true
    }
}
