/*
 * Maps one character to a consent Status: '+', '0' and '1' each have their own status, and any
 * other character gives UNINITIALIZED.
 */
package app.measure;

/** The one-character codes of the consent statuses. */
public final class StatusCodes {
    private StatusCodes() {
    }

    public static Status fromChar(char c) {
        switch (c) {
            case '+':
                return Status.POLICY;
            case '0':
                return Status.DENIED;
            case '1':
                return Status.GRANTED;
            default:
                return Status.UNINITIALIZED;
        }
    }
}
