/*
 * Names five hash algorithms as shared constants created when the class loads; toString returns
 * the stored name. The constructor is public and equals is not overridden, so a new instance is
 * never equal to a constant, even when the names match.
 */
package crypto;

public final class HashType {

    public final String name;

    public static final HashType SHA1;
    public static final HashType SHA224;
    public static final HashType SHA256;
    public static final HashType SHA384;
    public static final HashType SHA512;

    static {
        SHA1 = new HashType("SHA1");
        SHA224 = new HashType("SHA224");
        SHA256 = new HashType("SHA256");
        SHA384 = new HashType("SHA384");
        SHA512 = new HashType("SHA512");
    }

    public HashType(String str) {
        this.name = str;
    }

    public final String toString() {
        return this.name;
    }
}
