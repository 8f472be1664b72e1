/*
 * Mutable per-instance holder of two insertion-ordered sets, for sent and pending reports, plus an
 * EventPayload for report settings, each created empty.
 */
package dortatec;

import event.EventPayload;

import java.util.LinkedHashSet;

public final class SyncState {
    public final LinkedHashSet sentReports = new LinkedHashSet();
    public final LinkedHashSet pendingReports = new LinkedHashSet();
    public final EventPayload reportConfig = new EventPayload();
}
