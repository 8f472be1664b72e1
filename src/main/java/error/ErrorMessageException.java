/*
 * Checked exception whose message is required; a null message fails the Kotlin null check.
 */
package error;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorMessageException extends Exception {
    public ErrorMessageException(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "errorMessage");
    }
}
