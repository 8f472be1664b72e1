package y0

import java.util.concurrent.ThreadPoolExecutor

/** Hands the load's outcome to the callback and then shuts the loading executor down. */
class LoaderCallback(private val callback: f5.LoadCallback, private val executor: ThreadPoolExecutor) {
    fun onLoaded(font: Any) {
        try {
            callback.onLoaded(font)
        } finally {
            executor.shutdown()
        }
    }

    fun onFailed(throwable: Throwable?) {
        try {
            callback.onFailed(throwable)
        } finally {
            executor.shutdown()
        }
    }
}
