package app.database;

import android.content.Context;

import app.config2.SdkInstance;
import app.storage.CampaignStorage;

/**
 * Key-value data of one instance kept in its SDK database.
 */
public final class DbHelper {
    public final Context context;
    public final CampaignStorage storage;
    public final SdkInstance sdkInstance;
    public final String tag = "Core_KeyValueStore";

    public DbHelper(Context context, CampaignStorage storage, SdkInstance sdkInstance) {
        this.context = context;
        this.storage = storage;
        this.sdkInstance = sdkInstance;
    }
}
