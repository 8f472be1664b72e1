package b0;

/** A pair of values. */
public final class c_2 {
    public final Object c;
    public final Object d;

    public c_2(Object c, Object d) {
        this.c = c;
        this.d = d;
    }
}
