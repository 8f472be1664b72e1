/*
 * Builds, on each call, an enum descriptor from SupportedOperator values in declaration order and
 * the serial names listed below, via Utils.createEnumDescriptor.
 */
package condition.model

import app.util.Utils

internal object SupportedOperatorProvider : () -> Any {
    override fun invoke(): Any {
        // There are 19 serial names and 19 null annotations. Most names are camelCase, and a few
        // are single words such as is, in and on. Adding or reordering an operator name means
        // updating the annotations array to match.
        return Utils.createEnumDescriptor(
            enumName = "com.moengage.condition.evaluator.internal.model.SupportedOperator",
            values = SupportedOperator.values(),
            names = arrayOf(
                "is",
                "lessThan",
                "greaterThan",
                "between",
                "in",
                "exists",
                "contains",
                "containsInTheFollowing",
                "startsWith",
                "startsWithInTheFollowing",
                "endsWith",
                "endsWithInTheFollowing",
                "inTheLast",
                "inTheNext",
                "after",
                "before",
                "on",
                "today",
                "empty",
            ),
            annotations = arrayOf(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null),
        )
    }
}
