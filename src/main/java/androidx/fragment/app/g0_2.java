package androidx.fragment.app;

/**
 * An unchecked failure: with no cause it marks a branch that cannot be reached; with a cause it
 * wraps a checked exception, such as a failed remote call.
 */
public class g0_2 extends RuntimeException {
    public g0_2() {
    }

    public g0_2(Throwable cause, int kind) {
        super(cause);
    }
}
