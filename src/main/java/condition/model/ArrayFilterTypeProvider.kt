/*
 * Builds, on each call, an enum descriptor from ArrayFilterType values in declaration order, the
 * serial names any_of and all_of, and null annotations.
 */
package condition.model

import app.util.Utils

internal object ArrayFilterTypeProvider : () -> Any {
    override fun invoke(): Any {
        return Utils.createEnumDescriptor(
            enumName = "com.moengage.condition.evaluator.internal.model.ArrayFilterType",
            values = ArrayFilterType.values(),
            names = arrayOf(
                "any_of",
                "all_of",
            ),
            annotations = arrayOf(null, null),
        )
    }
}
