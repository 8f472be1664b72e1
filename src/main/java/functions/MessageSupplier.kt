package functions

/**
 * Builds a log message only when a logger that accepts the level asks for it.
 */
fun interface MessageSupplier {
    operator fun invoke(): Any?
}
