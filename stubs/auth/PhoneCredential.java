// Stand-in for the auth library's phone credential (a sign-in service, not rebuilt): a
// verification id and the code sent for it.
package auth;

public final class PhoneCredential {
    public final String verificationId;
    public final String smsCode;

    private PhoneCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    public static PhoneCredential of(String verificationId, String smsCode) {
        return new PhoneCredential(verificationId, smsCode);
    }
}
