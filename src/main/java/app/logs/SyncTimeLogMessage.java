/*
 * Formats one log line reporting the time, a long held since construction, at which a periodic
 * flush sync is being scheduled.
 */
package app.logs;

import functions.MessageSupplier;

public final class SyncTimeLogMessage implements MessageSupplier {
    public final long timeMillis;

    public SyncTimeLogMessage(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    @Override
    public final Object invoke() {
        long message = this.timeMillis;
        return "Core_ReportsManager schedulePeriodicFlushIfRequired() : Scheduling sync, time: " + message;
    }
}
