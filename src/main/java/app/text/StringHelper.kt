package app.text

/** Ends a toString text. */
object StringHelper {
    /** Appends the last value and the closing character, and returns the text. */
    @JvmStatic
    fun closeWith(builder: StringBuilder, value: Boolean, close: Char): String = builder.append(value).append(close).toString()
}
