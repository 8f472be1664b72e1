// Stand-in for the sign-in library's credential from a Play Games sign-in.
package credentials;

public class PlayGamesCredential extends Credential {
    public final String serverAuthCode;

    public PlayGamesCredential(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
    }
}
