package app.events;

import functions.MessageSupplier;

/**
 * Log line of a DeviceAddressTask failure; the id names the step.
 */
public final class TaskLogMessage implements MessageSupplier {
    public final DeviceAddressTask task;
    public final int id;

    public TaskLogMessage(DeviceAddressTask task, int id) {
        this.task = task;
        this.id = id;
    }

    @Override
    public final Object invoke() {
        return "Core_DeviceAddressTask run() : step " + id;
    }
}
