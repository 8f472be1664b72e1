// Stand-in for a sign-in request of the sign-in service, which is not rebuilt.
package g8;

import java.util.Set;

public final class LoginRequest {
    public final String applicationId;
    public final Set<String> permissions;

    public LoginRequest(String applicationId, Set<String> permissions) {
        this.applicationId = applicationId;
        this.permissions = permissions;
    }
}
