package multifactor;

/** The phone second factor that the Dart side sends: the verification id and the code from the text message. */
public final class PhoneAssertionMessage {
    public final String verificationId;
    public final String verificationCode;

    public PhoneAssertionMessage(String verificationId, String verificationCode) {
        this.verificationId = verificationId;
        this.verificationCode = verificationCode;
    }
}
