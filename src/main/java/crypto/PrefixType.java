/*
 * Offers TINK, CRUNCHY and NO_PREFIX as single shared instances made when the class loads.
 * Instances compare by reference because equals is not overridden, and toString returns the stored
 * name.
 */
package crypto;

public final class PrefixType {
    public final String name;

    public static final PrefixType TINK;
    public static final PrefixType CRUNCHY;
    public static final PrefixType NO_PREFIX;

    static {
        TINK = new PrefixType("TINK");
        CRUNCHY = new PrefixType("CRUNCHY");
        NO_PREFIX = new PrefixType("NO_PREFIX");
    }

    public PrefixType(String str) {
        this.name = str;
    }

    public final String toString() {
        return this.name;
    }
}
