package valuebox;

/** Wraps an owner as the listener of a binding; kind tells which call it answers. */
public final class ValueBox {
    public final Object owner;
    public final int kind;

    public ValueBox(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
