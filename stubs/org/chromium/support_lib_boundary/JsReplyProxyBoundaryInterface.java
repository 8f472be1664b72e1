// Stand-in for the WebView support-library boundary interface of a page's reply channel to a web
// message listener (shipped inside the WebView APK, served by no registry).
package org.chromium.support_lib_boundary;

public interface JsReplyProxyBoundaryInterface extends IsomorphicObjectBoundaryInterface {
}
