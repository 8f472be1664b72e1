/*
 * Unchecked exception that keeps the originating ClassCastException as its cause.
 */
package app.error;

public final class CastFailureException extends RuntimeException {
    public CastFailureException(String message, ClassCastException cause) {
        super(message, cause);
    }
}
