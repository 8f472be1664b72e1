/*
 * Builds, each time it is invoked, a log line listing the current elements of the array held in
 * the shared reference.
 */
package inapp

import functions.MessageSupplier
import java.util.Arrays
import kotlin.jvm.internal.Ref

internal class FontStatesLogger(
    private val states: Ref.ObjectRef<Array<*>>
) : MessageSupplier {

    override fun invoke(): String =
        "InApp_9.1.1_ViewEngineUtils getFontColorStateList() : states: ${Arrays.toString(states.element)}"
}
