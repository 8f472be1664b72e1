package app.init;

import android.content.Context;

import model.SdkInstance;
import app.util.Utils;

public final class SdkInitializer {

    /**
     * Constructor rejects a null sdkInstance and keeps no state.
     */
    public SdkInitializer(final Context context, final SdkInstance sdkInstance) {
        Utils.checkParameterNotNull(sdkInstance, "sdkInstance");
    }
}
