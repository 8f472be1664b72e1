package f7;

import java.util.Objects;

/** The key that app events are grouped under: the access token and the app id. */
public final class b_2 {
    public final String accessTokenString;
    public final String applicationId;

    public b_2(String accessTokenString, String applicationId) {
        this.accessTokenString = accessTokenString;
        this.applicationId = applicationId;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof b_2)) {
            return false;
        }
        b_2 pair = (b_2) other;
        return Objects.equals(accessTokenString, pair.accessTokenString) && Objects.equals(applicationId, pair.applicationId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(accessTokenString, applicationId);
    }
}
