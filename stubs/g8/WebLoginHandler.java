// Stand-in for the sign-in service's web login, which is not rebuilt: it reads the result bundle
// that the login page returns and keeps the outcome.
package g8;

import android.os.Bundle;

import e7.SdkException;

public final class WebLoginHandler {
    public Bundle values;
    public SdkException error;

    public void parseResult(Bundle values, LoginRequest request) {
        String error = values.getString("error");
        if (error != null) {
            throw new SdkException(error);
        }
    }

    public void completeLogin(LoginRequest request, Bundle values, SdkException error) {
        this.values = values;
        this.error = error;
    }
}
