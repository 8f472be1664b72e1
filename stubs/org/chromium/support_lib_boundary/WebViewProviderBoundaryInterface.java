// Stand-in for the WebView support-library boundary interface of one WebView's provider (shipped inside the
// WebView APK, served by no registry); the app reaches it through a proxy.
package org.chromium.support_lib_boundary;

public interface WebViewProviderBoundaryInterface {
}
