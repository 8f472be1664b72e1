package state;

/**
 * A value that threads share; kind tells the holders apart.
 */
public final class ValueHolder {

    public volatile Object value;

    public final int kind;

    public ValueHolder(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    public final void set(Object value) {
        this.value = value;
    }
}
