package callbacks;

/** A callback whose role the kind selects. */
public final class EventCallback {
    public final int kind;

    public EventCallback(int kind) {
        this.kind = kind;
    }
}
