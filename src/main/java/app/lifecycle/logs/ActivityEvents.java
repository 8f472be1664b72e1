package app.lifecycle.logs;

import java.util.Set;

import listeners.SyncListener;

/**
 * Registers background listeners with the process lifecycle work; entries is the same set that
 * the background work tells.
 */
public final class ActivityEvents {
    public static final Set entries = CampaignMapper.listeners;

    public static void addListener(SyncListener listener) {
        entries.add(listener);
    }
}
