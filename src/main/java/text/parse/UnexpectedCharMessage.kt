/*
 * Reports a character that appeared where the descriptor's expected element was due.
 */
package text.parse

import functions.MessageSupplier

class UnexpectedCharMessage(private val descriptor: EnvironmentConfig, private val character: Char) : MessageSupplier {
    override fun invoke(): Any = "Expected ${descriptor.descriptor} but got $character"
}
