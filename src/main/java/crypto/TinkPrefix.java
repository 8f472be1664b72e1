/*
 * Creates the constants TINK, CRUNCHY and NO_PREFIX once, when the class loads. Without an equals
 * override, identity decides equality, so calling the public constructor gives a new, unequal
 * value; toString returns the name.
 */
package crypto;

public final class TinkPrefix {
    public final String name;

    public static final TinkPrefix TINK;
    public static final TinkPrefix CRUNCHY;
    public static final TinkPrefix NO_PREFIX;

    static {
        TINK = new TinkPrefix("TINK");
        CRUNCHY = new TinkPrefix("CRUNCHY");
        NO_PREFIX = new TinkPrefix("NO_PREFIX");
    }

    public TinkPrefix(String str) {
        this.name = str;
    }

    public final String toString() {
        return this.name;
    }
}
