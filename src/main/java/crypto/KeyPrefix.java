/*
 * Holds the three constants TINK, CRUNCHY and NO_PREFIX, built once when the class loads. Equality
 * is by reference because equals is not overridden; toString gives the name.
 */
package crypto;

public final class KeyPrefix {

    public final String name;

    public static final KeyPrefix TINK;

    public static final KeyPrefix CRUNCHY;

    public static final KeyPrefix NO_PREFIX;

    static {
        TINK = new KeyPrefix("TINK");
        CRUNCHY = new KeyPrefix("CRUNCHY");
        NO_PREFIX = new KeyPrefix("NO_PREFIX");
    }

    public KeyPrefix(String str) {
        name = str;
    }

    public final String toString() {
        return name;
    }
}
