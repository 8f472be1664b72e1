/*
 * Builds, on each call, an enum descriptor from DateValueType values in declaration order, the
 * serial names relative_past, relative_future and absolute, and three null annotations.
 */
package condition.model

import app.util.Utils

internal object DateValueTypeProvider : () -> Any {
    override fun invoke(): Any {
        return Utils.createEnumDescriptor(
            enumName = "com.moengage.condition.evaluator.internal.model.DateValueType",
            values = DateValueType.values(),
            names = arrayOf(
                "relative_past",
                "relative_future",
                "absolute",
            ),
            annotations = arrayOf(null, null, null),
        )
    }
}
