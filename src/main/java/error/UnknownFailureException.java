/*
 * Checked exception with no message or cause, for failures without detail.
 */
package error;

public final class UnknownFailureException extends Exception {
    public UnknownFailureException() {
        super();
    }
}
