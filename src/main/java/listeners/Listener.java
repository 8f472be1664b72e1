package listeners;

import cards.SyncCompleteData;

/**
 * Told on the main thread when a cards sync that it asked for has finished.
 */
public interface Listener {
    void onComplete(SyncCompleteData data);
}
