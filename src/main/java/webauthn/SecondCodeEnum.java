package webauthn;

/** Elliptic-curve and EdDSA signature algorithms by their COSE codes. */
public enum SecondCodeEnum implements CodedValue {
    ED256(-260), ED512(-261), ES256(-7), ES384(-35), ES512(-36), ED25519(-8), ES256K(-47);

    public final int code;

    SecondCodeEnum(int code) {
        this.code = code;
    }

    @Override
    public int value() {
        return code;
    }
}
