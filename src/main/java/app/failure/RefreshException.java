package app.failure;

/** A token refresh failed. */
public class RefreshException extends Exception {
    public RefreshException(String message) {
        super(message);
    }
}
