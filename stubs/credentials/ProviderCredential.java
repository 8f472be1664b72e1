// Stand-in for the sign-in library's credential from any other identity provider; a credential
// that a sign-in already answered keeps that request in cachedCredential.
package credentials;

import com.google.android.gms.internal.firebase_auth_api.zzaic;

public class ProviderCredential extends Credential {
    public final String providerId;
    public final String idToken;
    public final String accessToken;
    public final String secret;
    public final String additionalData;
    public final String additionalOption;
    public final zzaic cachedCredential;

    public ProviderCredential(String providerId, String idToken, String accessToken, String secret, String additionalData,
            String additionalOption, zzaic cachedCredential) {
        this.providerId = providerId;
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.secret = secret;
        this.additionalData = additionalData;
        this.additionalOption = additionalOption;
        this.cachedCredential = cachedCredential;
    }

    /** The credential that an answered sign-in request stands for; the request is kept with it. */
    public static ProviderCredential fromResponse(zzaic response) {
        return new ProviderCredential(response.providerId, response.idToken, response.accessToken, response.secret,
                response.additionalData, response.additionalOption, response);
    }
}
