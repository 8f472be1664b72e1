package inapp;

import app.config2.SdkInstance;
import app.util.Utils;
import java.util.Observable;

public final class SdkInstanceObservable extends Observable {
    public final void notifySdkInstanceChanged(SdkInstance sdkInstance) {
        Utils.checkNotNullParameter(sdkInstance, "sdkInstance");
        // Without setChanged, notifyObservers would notify no one.
        setChanged();
        notifyObservers(sdkInstance);
    }
}
