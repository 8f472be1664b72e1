/*
 * Reports unexpected text, quoted as a slice of a string.
 */
package text.parse

import functions.MessageSupplier

class UnexpectedSubsequenceMessage(
    private val descriptor: EnvironmentConfigSerializer,
    private val text: String,
    private val start: Int,
    private val length: Int,
) : MessageSupplier {
    override fun invoke(): Any {
        // The exclusive end is start + length + 1, so start 2 with length 3 quotes indices 2
        // through 5.
        return "Expected ${descriptor.descriptor} but got " +
            text.subSequence(start, length + start + 1)
    }
}
