package app.tasks2;

/** The value that a builder made from a context starts its third slot with. */
public final class InAppInstanceProvider {
    public static final InAppInstanceProvider DEFAULT = new InAppInstanceProvider();
}
