package error;

import app.util.Utils;

public final class ErrorMessageException extends Exception {
    /**
     * Rejects a null message, though only after the superclass has stored it.
     */
    public ErrorMessageException(String message) {
        super(message);
        Utils.checkParameterNotNull(message, "errorMessage");
    }
}
