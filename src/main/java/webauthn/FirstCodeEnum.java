/*
 * RSA algorithm constants, each carrying its COSE code, which value() returns to satisfy the
 * CodedValue interface.
 */
package webauthn;

/** RSA signature algorithms by their COSE codes. */
public enum FirstCodeEnum implements CodedValue {
    RS256(-257), RS384(-258), RS512(-259), LEGACY_RS1(-262), PS256(-37), PS384(-38), PS512(-39), RS1(-65535);

    public final int code;

    FirstCodeEnum(int code) {
        this.code = code;
    }

    @Override
    public int value() {
        return code;
    }
}
