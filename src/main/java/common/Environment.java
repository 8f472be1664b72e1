package common;

/**
 * Process-wide dependencies of {@code app.network.BackoffPolicy}; one shared instance.
 */
public final class Environment {
    private static final Environment INSTANCE = new Environment();

    public static Environment getInstance() {
        return INSTANCE;
    }
}
