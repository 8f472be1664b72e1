package exceptions;

/**
 * A request that must not be made, e.g. while the account or the SDK is disabled.
 */
public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }
}
