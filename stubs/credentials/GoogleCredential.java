// Stand-in for the sign-in library's credential from a Google sign-in.
package credentials;

public class GoogleCredential extends Credential {
    public final String idToken;
    public final String accessToken;

    public GoogleCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
