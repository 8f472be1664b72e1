/*
 * Defines the output prefix constants TINK, CRUNCHY and NO_PREFIX, created once when the class
 * loads. They are compared by reference, since equals is not overridden, and toString returns the
 * name.
 */
package crypto;

public final class OutputPrefix {

    public final String name;

    public static final OutputPrefix TINK;
    public static final OutputPrefix CRUNCHY;
    public static final OutputPrefix NO_PREFIX;

    static {
        TINK = new OutputPrefix("TINK");
        CRUNCHY = new OutputPrefix("CRUNCHY");
        NO_PREFIX = new OutputPrefix("NO_PREFIX");
    }

    public OutputPrefix(String str) {
        this.name = str;
    }

    public final String toString() {
        return this.name;
    }
}
