package app.tasks2;

/** The value that a builder made from a context starts its second slot with. */
public final class InAppLogger {
    public static final InAppLogger DEFAULT = new InAppLogger();
}
