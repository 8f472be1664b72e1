package validation;

/** A filter value of the wrong kind for its data type. */
public class InvalidInputException extends RuntimeException {
    public InvalidInputException(String message) {
        super(message);
    }
}
