// Stand-in for the WebView support-library boundary interface of the factory that WebView hands
// the app (shipped inside the WebView APK, served by no registry): each object comes as a handler
// that the app wraps in a proxy of its boundary interface.
package org.chromium.support_lib_boundary;

import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;

public interface WebViewProviderFactoryBoundaryInterface {
    String[] getSupportedFeatures();

    InvocationHandler createWebView(WebView view);

    InvocationHandler getWebkitToCompatConverter();

    InvocationHandler getStatics();

    InvocationHandler getServiceWorkerController();

    InvocationHandler getTracingController();

    InvocationHandler getProxyController();
}
