// Stand-in for the sign-in library's credential from a GitHub login.
package credentials;

public class GithubCredential extends Credential {
    public final String accessToken;

    public GithubCredential(String accessToken) {
        this.accessToken = accessToken;
    }
}
