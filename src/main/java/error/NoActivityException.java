/*
 * Checked exception with a fixed message saying no current Activity exists.
 */
package error;

public final class NoActivityException extends Exception {
    public NoActivityException() {
        super("Current Activity is Null");
    }
}
