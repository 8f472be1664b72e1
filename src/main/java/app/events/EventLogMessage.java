package app.events;

import app.config2.SdkInstance;
import functions.MessageSupplier;

/**
 * Log line of an instance's background data sync; the id names the step.
 */
public final class EventLogMessage implements MessageSupplier {
    public final SdkInstance sdkInstance;
    public final int id;

    public EventLogMessage(SdkInstance sdkInstance, int id) {
        this.sdkInstance = sdkInstance;
        this.id = id;
    }

    @Override
    public final Object invoke() {
        return "Core_ReportsHandler onBackgroundSync() : syncing instance " + sdkInstance.instanceMeta.instanceId + ", step " + id;
    }
}
