package exceptions;

/**
 * A backend call that got no successful answer.
 */
public class NetworkRequestException extends Exception {
    public NetworkRequestException(String message) {
        super(message);
    }
}
