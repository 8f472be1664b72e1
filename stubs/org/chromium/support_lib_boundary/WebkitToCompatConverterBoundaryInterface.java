// Stand-in for the WebView support-library boundary interface that converts between framework and
// support-library objects (shipped inside the WebView APK, served by no registry).
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

public interface WebkitToCompatConverterBoundaryInterface {
    /** Framework service worker settings to the glue's boundary settings. */
    InvocationHandler convertServiceWorkerSettings(Object settings);

    /** The glue's boundary settings to framework service worker settings. */
    Object convertServiceWorkerSettings(InvocationHandler settings);
}
