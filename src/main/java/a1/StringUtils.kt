package a1

/** Failures raised with the offending value as their message. */
object StringUtils {
    @JvmStatic
    fun fail(value: Any?): Nothing = throw IllegalStateException(value.toString())
}
