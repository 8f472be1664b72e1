// Stand-in for the WebView support-library boundary interface of a message posted by a page
// (shipped inside the WebView APK, served by no registry).
package org.chromium.support_lib_boundary;

public interface WebMessageBoundaryInterface {
    String getData();
}
