package reports;

import java.util.concurrent.ScheduledExecutorService;

/**
 * The background-sync reports manager; its scheduler is null until a periodic flush is scheduled.
 */
public final class ReportsManager {
    public static ScheduledExecutorService scheduler;

    private ReportsManager() {
    }
}
