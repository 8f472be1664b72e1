package app.push;

import android.net.Uri;

import app.config2.SdkInstance;
import app.network.HttpMethod;
import app.network.NetworkRequest;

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
}
