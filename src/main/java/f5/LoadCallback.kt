package f5

/** Told once whether the font loaded. */
interface LoadCallback {
    fun onLoaded(font: Any)

    fun onFailed(throwable: Throwable?)
}
