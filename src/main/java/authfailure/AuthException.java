package authfailure;

/** An account service refused a request; the message is the error the service sent back. */
public class AuthException extends Exception {
    public AuthException(String message) {
        super(message);
    }
}
