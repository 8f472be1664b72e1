package mapsapi

/** The pending answer to a maps call from the Dart side: a value or an error, sent once. */
interface RendererResult {
    fun success(result: Any?)

    fun error(error: Throwable)
}
