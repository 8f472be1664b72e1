// Stand-in for the WebView support-library boundary interface of service worker settings (shipped
// inside the WebView APK, served by no registry): the glue's settings object, reached through a proxy.
package org.chromium.support_lib_boundary;

public interface ServiceWorkerWebSettingsBoundaryInterface {
}
