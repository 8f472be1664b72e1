/*
 * Builds, on each call, an enum descriptor from SupportedDataType values in declaration order, six
 * snake_case serial names ranging from string to array_double, and six null annotations, via
 * Utils.createEnumDescriptor.
 */
package condition.model

import app.util.Utils

internal object SupportedDataTypeProvider : () -> Any {
    override fun invoke(): Any {
        return Utils.createEnumDescriptor(
            enumName = "com.moengage.condition.evaluator.internal.model.SupportedDataType",
            values = SupportedDataType.values(),
            names = arrayOf(
                "string",
                "double",
                "bool",
                "datetime",
                "array_string",
                "array_double",
            ),
            annotations = arrayOf(null, null, null, null, null, null),
        )
    }
}
