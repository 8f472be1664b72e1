package webauthn;

/** A constant with a numeric code. */
public interface CodedValue {
    int value();
}
