package app.adapter;

/** What a model loader factory hands each loader it builds: an owner and a kind, or nothing. */
public final class c0_2 {
    public final Object owner;
    public final int kind;

    public c0_2() {
        this(null, 0);
    }

    public c0_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
