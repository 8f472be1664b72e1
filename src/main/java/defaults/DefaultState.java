package defaults;

/** The state a component starts in. */
public final class DefaultState {
    public static final DefaultState INSTANCE = new DefaultState();

    private DefaultState() {
    }
}
