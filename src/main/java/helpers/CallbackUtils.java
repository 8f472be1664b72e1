package helpers;

/** Runs a callback that a message only triggers. */
public final class CallbackUtils {
    private CallbackUtils() {
    }

    public static void handle(Object callback) {
        ((Runnable) callback).run();
    }
}
