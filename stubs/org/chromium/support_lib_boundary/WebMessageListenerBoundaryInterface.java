// Stand-in for the WebView support-library boundary interface that the app implements to hear a
// page's messages (shipped inside the WebView APK, served by no registry).
package org.chromium.support_lib_boundary;

import android.net.Uri;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;

public interface WebMessageListenerBoundaryInterface {
    /** The features this side supports, which WebView checks before calling it. */
    String[] getSupportedFeatures();

    void onPostMessage(WebView view, InvocationHandler message, Uri sourceOrigin, boolean isMainFrame, InvocationHandler replyProxy);
}
