// Stand-in for the sign-in library's credential from a Facebook login.
package credentials;

public class FacebookCredential extends Credential {
    public final String accessToken;

    public FacebookCredential(String accessToken) {
        this.accessToken = accessToken;
    }
}
