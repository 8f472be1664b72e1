package app.push;

import android.net.Uri;

import app.config2.SdkInstance;
import app.network.ErrorResponse;
import app.network.HttpMethod;
import app.network.NetworkRequest;
import app.network.NetworkResponse;
import app.logger.LogDispatcher;

import crypto.BitmapRequest;

import org.json.JSONObject;

import java.util.Map;

public final class PushUtils {

    /**
     * The backend's address comes from the "sdk.base.url" system property; the code names no host
     * of its own.
     */
    public static Uri.Builder buildBaseUri(SdkInstance sdkInstance) {
        String baseUrl = System.getProperty("sdk.base.url");
        if (baseUrl == null || baseUrl.isEmpty()) {
            throw new IllegalStateException("sdk.base.url is not set");
        }
        return Uri.parse(baseUrl).buildUpon();
    }

    /**
     * A POST to the uri that names the instance's app id in the "App-Id" header.
     */
    public static NetworkRequest createRequest(Uri uri, SdkInstance sdkInstance, Object networkConfig, Map interceptors, boolean shouldAuthenticate) {
        NetworkRequest request = new NetworkRequest(uri, HttpMethod.POST);
        request.headers.put("App-Id", sdkInstance.instanceMeta.appId);
        return request;
    }

    /**
     * POSTs body to the path under the backend's address; a call that never got an answer reads
     * as an ErrorResponse with code -100.
     */
    public static NetworkResponse post(SdkInstance sdkInstance, String path, JSONObject body, boolean shouldAuthenticate) {
        try {
            NetworkRequest request = createRequest(buildBaseUri(sdkInstance).appendEncodedPath(path).build(), sdkInstance, null, null, shouldAuthenticate);
            return new BitmapRequest(request.setBody(body).build(), sdkInstance).execute();
        } catch (Throwable t) {
            LogDispatcher.dispatch(sdkInstance.logger, 1, t, null, () -> "Core_RestClient post() : " + path, 4);
            return new ErrorResponse(-100, "");
        }
    }
}
