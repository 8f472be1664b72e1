package app.adapter;

import org.chromium.support_lib_boundary.ProxyControllerBoundaryInterface;
import org.chromium.support_lib_boundary.ServiceWorkerControllerBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.TracingControllerBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

import android.webkit.WebView;

/** The app's view of WebView's support-library factory: each object wrapped in its boundary interface. */
public interface d0_2 {
    /** The features the installed WebView supports. */
    String[] c();

    WebViewProviderBoundaryInterface createWebView(WebView view);

    WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();

    StaticsBoundaryInterface getStatics();

    ServiceWorkerControllerBoundaryInterface getServiceWorkerController();

    TracingControllerBoundaryInterface getTracingController();

    ProxyControllerBoundaryInterface getProxyController();
}
