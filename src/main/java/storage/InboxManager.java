/*
 * Caches one inbox message store per app id in a static map, built from the application context so
 * no activity is held. getInstance is synchronized, so concurrent first calls share one store.
 */
package storage;

import android.content.Context;

import app.config2.SdkInstance;
import app.messaging2.MessageDb;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One inbox store per appId.
 */
public final class InboxManager {
    private static final Map<String, InboxManager> instances = new HashMap<>();
    public final MessageDb store;

    private InboxManager(Context context, SdkInstance sdkInstance) {
        store = new MessageDb(context.getApplicationContext(), sdkInstance);
    }

    public static synchronized InboxManager getInstance(Context context, SdkInstance sdkInstance) {
        // Keyed by app id alone: a later call with another SdkInstance of the same app id gets the
        // store built for the first.
        InboxManager manager = instances.get(sdkInstance.instanceMeta.appId);
        if (manager == null) {
            manager = new InboxManager(context, sdkInstance);
            instances.put(sdkInstance.instanceMeta.appId, manager);
        }
        return manager;
    }

    /** All messages. */
    public List getDeviceInfo() {
        return store.fetchAllMessages();
    }

    /** The number of messages not clicked yet. */
    public long getLastSyncTime() {
        return store.getUnClickedMessageCount();
    }
}
