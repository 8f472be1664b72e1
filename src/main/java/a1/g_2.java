package a1;

/**
 * Checks an observer before it is called.
 */
public final class g_2 {
    public static void s(Object observer) {
        if (observer == null) {
            throw new NullPointerException("observer");
        }
    }
}
