/*
 * Builds a new core repository on each call, over the storage the registry creates for the
 * instance.
 */
package factory;

import android.content.Context;

import app.config2.SdkInstance;
import storage.CoreRepository;
import storage.StorageRegistry;

public final class RepositoryProvider {
    private RepositoryProvider() {
    }

    public static CoreRepository getRepository(Context context, SdkInstance sdkInstance) {
        return new CoreRepository(StorageRegistry.createStorage(context, sdkInstance));
    }
}
