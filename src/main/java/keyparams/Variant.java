package keyparams;

/** How a key's output is prefixed; DEFAULT adds no prefix. */
public final class Variant {
    public static final Variant DEFAULT = new Variant("NO_PREFIX");

    private final String name;

    private Variant(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
