// Stand-in for the sign-in service's native app login, which is not rebuilt: it reads the result
// extras that the sign-in app returns and keeps the outcome.
package g8;

import android.os.Bundle;

import e7.SdkException;
import e7.ServiceException;

public final class NativeLoginHandler {
    public Bundle extras;
    public String errorType;
    public String errorMessage;
    public String errorCode;

    public void parseResult(Bundle extras, LoginRequest request) {
        String error = extras.getString("error");
        if (error == null) {
            return;
        }
        String code = extras.getString("error_code");
        if (code != null) {
            throw new ServiceException(new ServiceException.RequestError(Integer.parseInt(code), error, extras.getString("error_message")), error);
        }
        throw new SdkException(error);
    }

    public void handleSuccess(Bundle extras, LoginRequest request) {
        this.extras = extras;
    }

    public void handleError(LoginRequest request, String errorType, String errorMessage, String errorCode) {
        this.errorType = errorType;
        this.errorMessage = errorMessage;
        this.errorCode = errorCode;
    }
}
