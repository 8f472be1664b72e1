// Stand-in for the WebView support-library boundary interface of objects that keep one peer on the
// app's side (shipped inside the WebView APK, served by no registry).
package org.chromium.support_lib_boundary;

import java.util.concurrent.Callable;

public interface IsomorphicObjectBoundaryInterface {
    /** The peer made by the creator on the first call, the same one on every later call. */
    Object getOrCreatePeer(Callable<Object> creator);
}
