/*
 * Broadcasts an SdkInstance to registered java.util.Observable observers; setChanged must precede
 * notifyObservers, or Observable notifies nobody.
 */
package inapp;

import app.config2.SdkInstance;
import kotlin.jvm.internal.Intrinsics;
import java.util.Observable;

public final class SdkInstanceObservable extends Observable {
    public final void notifySdkInstanceChanged(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        setChanged();
        notifyObservers(sdkInstance);
    }
}
