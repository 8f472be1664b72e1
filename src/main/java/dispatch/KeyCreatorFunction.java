package dispatch;

/** A function whose role the kind selects. */
public final class KeyCreatorFunction {
    public final int kind;

    public KeyCreatorFunction(int kind) {
        this.kind = kind;
    }
}
