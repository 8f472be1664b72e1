package measurement;

import app.runtime.AppContext;

/** Checks on the measurement service's parts. */
public final class MeasurementRuntime {
    private MeasurementRuntime() {
    }

    /** Throws when the part has not been created. */
    public static void checkInitialized(Object component) {
        AppContext.requireActive(component);
    }
}
