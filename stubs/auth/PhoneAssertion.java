// Stand-in for the auth library's phone second factor (a sign-in service, not rebuilt): the
// credential from the text message.
package auth;

public final class PhoneAssertion extends FactorAssertion {
    public final PhoneCredential credential;

    public PhoneAssertion(PhoneCredential credential) {
        this.credential = credential;
    }
}
