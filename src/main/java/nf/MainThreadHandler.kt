package nf

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * Runs tasks on the main thread.
 */
object MainThreadHandler {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun getExecutor(): Executor = Executor { handler.post(it) }
}
