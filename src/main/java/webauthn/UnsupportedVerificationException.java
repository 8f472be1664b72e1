/*
 * Checked exception whose message names the user verification requirement it was given.
 */
package webauthn;

public final class UnsupportedVerificationException extends Exception {
    public UnsupportedVerificationException(String requirement) {
        super(String.format("User verification requirement %s not supported", new Object[]{requirement}));
    }
}
