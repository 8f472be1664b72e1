// Stand-in for the sign-in library's credential from a Twitter login.
package credentials;

public class TwitterCredential extends Credential {
    public final String token;
    public final String secret;

    public TwitterCredential(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
