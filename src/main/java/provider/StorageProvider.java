/*
 * Keeps one DebuggerStorage per instance id. Each storage is made on the first request for that id
 * and reused for every later request.
 */
package provider;

import android.content.Context;

import java.util.LinkedHashMap;

import app.config2.SdkInstance;

import storage.DebuggerStorage;

/** One debugger storage per instance, by instance id. */
public final class StorageProvider {
    public static final LinkedHashMap cache = new LinkedHashMap();

    private StorageProvider() {
    }

    public static DebuggerStorage getStorage(Context context, SdkInstance sdkInstance) {
        // Locking the cache makes the lookup and the put one step, so two threads asking for the
        // same new id get the same storage.
        synchronized (cache) {
            DebuggerStorage storage = (DebuggerStorage) cache.get(sdkInstance.instanceId);
            if (storage == null) {
                storage = new DebuggerStorage(context, sdkInstance);
                cache.put(sdkInstance.instanceId, storage);
            }
            return storage;
        }
    }
}
