package listeners;

import android.content.Context;

/**
 * Told when the app goes to the background, so that it can drop its pending state.
 */
public interface SyncListener {
    void clearState(Context context);
}
