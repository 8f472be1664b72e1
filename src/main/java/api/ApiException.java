package api;

/** A backend call that failed. */
public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
