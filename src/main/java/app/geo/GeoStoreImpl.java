/*
 * Backs geo syncing for one SDK instance by keeping its settings and data in the instance's
 * stores. The last sync time and enabled flag live in the config store, while the entry list is
 * saved as one JSON object string under the geo_list key of the device-info store. Readiness and
 * region come from the SDK status repository, and the remote fetch is delegated to PushUtils.
 */
package app.geo;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import store.StoredValue;

import sdk.SdkUtils;

import app.push.PushUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import db.DatabaseHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.events.CoreSdkStatus;

import app.logger.LogContext;
import app.logger.LogDispatcher;

import app.database.DbHelper;

import app.config2.SdkInstance;

import geodata.GeoEntry;

import app.instance.InstanceBundle;

import kotlin.collections.EmptyList;

import api.ApiException;

import network.NetworkResult;

import app.storage.CampaignStorage;

import app.codec.CodewordEncoder;

import app.persistence.DbRetryAction;

import cards3.LogMessageSupplier;

import kotlin.jvm.internal.Intrinsics;

public final class GeoStoreImpl implements GeoStore {

    public final Context context;
    public final InstanceBundle storage;
    public final SdkInstance sdkInstance;

    /**
     * Only sdkInstance is null-checked here; context is checked inside each method that uses it.
     */
    public GeoStoreImpl(Context context, InstanceBundle storage, SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.context = context;
        this.storage = storage;
        this.sdkInstance = sdkInstance;
    }

    @Override
    public final boolean canSync() {
        SdkInstance instance = this.sdkInstance;
        Context appContext = this.context;
        Intrinsics.checkNotNullParameter(appContext, "context");
        Intrinsics.checkNotNullParameter(instance, "sdkInstance");
        boolean res;
        if (SdkUtils.isSdkEnabled(instance) && SdkUtils.isTrackingAllowed(appContext, instance)) {
            res = true;
        } else {
            LogDispatcher.dispatch(instance.logger, 0, null, null, new LogMessageSupplier(11), 7);
            res = false;
        }
        return res;
    }

    @Override
    public final boolean isReady() {
        Context appContext = this.context;
        Intrinsics.checkNotNullParameter(appContext, "context");
        SdkInstance instance = this.sdkInstance;
        Intrinsics.checkNotNullParameter(instance, "sdkInstance");
        // Reads only the enabled flag of the stored SDK status; unlike canSync it does not consult
        // tracking permission.
        return CoreSdkStatus.getRepository(appContext, instance).getSdkStatus().isEnabled;
    }

    @Override
    public final long getLastSyncTime() {
        // Returns 0 when no sync time has been recorded yet.
        return this.storage.config.getLong("last_geo_sync_time", 0L);
    }

    @Override
    public final NetworkResult fetchGeo() throws JSONException, ApiException {
        return PushUtils.fetchGeoData(this.context, this.sdkInstance);
    }

    @Override
    public final void saveList(ArrayList arrayList) throws JSONException {
        JSONObject json = new JSONObject();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            GeoEntry geoEntry = (GeoEntry) arrayList.get(i);
            json.put(geoEntry.key, geoEntry.value);
        }
        DbHelper deviceInfo = this.storage.deviceInfo;
        String str = json.toString();
        Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
        deviceInfo.put("geo_list", str);
    }

    @Override
    public final void setLastSyncTime(long time) {
        this.storage.config.putLong("last_geo_sync_time", time);
    }

    @Override
    public final List getList() {
        // A missing row yields the shared empty list; otherwise each JSON key becomes a GeoEntry
        // whose value is read back as a string.
        try {
            StoredValue storedVal = this.storage.deviceInfo.get("geo_list");
            if (storedVal == null) {
                return EmptyList.INSTANCE;
            }
            String strVal = storedVal.value;
            JSONObject json = new JSONObject(strVal);
            List entries = new ArrayList<>();
            int length = json.length();
            for (int i = 0; i < length; i++) {
                json.keys();
            }
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Intrinsics.checkNotNull(key);
                String value = json.getString(key);
                Intrinsics.checkNotNullExpressionValue(value, "getString(...)");
                entries.add(new GeoEntry(key, value));
            }
            return entries;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void setEnabled(boolean enabled) {
        this.storage.config.putBoolean("is_geo_sync_enabled", enabled);
    }

    @Override
    public final boolean isEnabled() {
        // Geo sync counts as disabled until setEnabled stores a value.
        return this.storage.config.getBoolean("is_geo_sync_enabled", false);
    }

    @Override
    public final void clearList() {
        CampaignStorage campaignStorage = (CampaignStorage) this.storage.deviceInfo.storage;
        String[] args = {"geo_list"};
        DatabaseHelper helper = campaignStorage.database;
        helper.getClass();
        try {
            ((SQLiteOpenHelper) helper.helper).getWritableDatabase().delete("KEY_VALUE_STORE", "key = ?", args);
        } catch (Throwable e) {
            LogContext logContext = LogDispatcher.defaultContext;
            CodewordEncoder.log(1, e, null, new DbRetryAction(helper, 2), 4);
        }
    }

    @Override
    public final String getLastRegion() {
        Context appContext = this.context;
        Intrinsics.checkNotNullParameter(appContext, "context");
        SdkInstance instance = this.sdkInstance;
        Intrinsics.checkNotNullParameter(instance, "sdkInstance");
        // Returns the enum constant name of the region held by the SDK status repository.
        return CoreSdkStatus.getRepository(appContext, instance).getRegion().name();
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the unchecked cast passes and the
        // original throwable is thrown as is; the return type only lets callers write throw.
        throw (T) thrown;
    }
}
