/*
 * Binds one Android log priority to the "Measurement" tag. The helper methods join the message and
 * its arguments with ": " and ", " and print at that priority; a null argument prints as null.
 */
package app.measure;

/** One level of the measurement log. */
public final class LogChannel {
    public final int priority;

    public LogChannel(int priority) {
        this.priority = priority;
    }

    public void log(String message) {
        android.util.Log.println(priority, "Measurement", message);
    }

    public void logOne(Object arg, String message) {
        log(message + ": " + arg);
    }

    public void logTwo(String message, Object arg1, Object arg2) {
        log(message + ": " + arg1 + ", " + arg2);
    }

    public void logThree(Object arg1, Object arg2, Object arg3, String message) {
        log(message + ": " + arg1 + ", " + arg2 + ", " + arg3);
    }
}
