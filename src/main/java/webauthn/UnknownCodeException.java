/*
 * A checked exception whose message names the unsupported COSE algorithm code.
 */
package webauthn;

public final class UnknownCodeException extends Exception {
    public UnknownCodeException(int code) {
        super("Algorithm with COSE value " + code + " not supported");
    }
}
