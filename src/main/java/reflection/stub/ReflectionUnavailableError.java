/*
 * Defines an Error whose default message reports that the Kotlin reflection implementation is
 * missing from the classpath.
 */
package reflection.stub;

public final class ReflectionUnavailableError extends Error {
    public ReflectionUnavailableError() {
        super("Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath");
    }

    // Every variant passes the message through unchanged.
    public ReflectionUnavailableError(String message, int variant) {
        super(message);
    }
}
