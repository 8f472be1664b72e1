/*
 * Holds two storage jobs of an SDK instance. buildConfig reads the stored remote-config JSON,
 * decodes it with a lenient Json and turns it through fromPayload into the config object, falling
 * back to the default config when nothing is stored. onDataCleared empties the instance's
 * key-value settings and the rows of every user table in its database. The kind only chooses the
 * log tag here.
 */
package environment;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.config2.ConfigPayload;
import app.config2.ConfigPayloadSerializer;
import app.config2.SdkInstance;
import app.diagnostics.LazyLogMessage;
import app.instance.InstanceBundle;
import app.logger.LogDispatcher;
import app.logger.LogLevels;
import app.milaren.config.MilaRenConfig;
import app.milaren.config.MilaRenState;

import featureconfig.DeviceAddConfig;
import featureconfig.PushAmpConfig;
import inappconfig.InAppConfig;
import inboxconfig.InboxConfig;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.Unit;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import payload.EventPayload;
import sdk.config.AccountMeta;
import sdk.config.DefaultSdkConfig;
import sdk.config.InAppConfigMeta;
import settings.LogSettings;
import storage.StorageRegistry;
import trackerconfig.TrackingConfig;

/**
 * Kind 4 clears the core's stored data when the environment switches; kind 5 loads the remote
 * config stored under CONFIG_KEY, with the defaults for every key the server left out.
 */
public final class CleanupTracker {
    public static final String CONFIG_KEY = "remote_configuration";

    /**
     * Unknown keys in the stored JSON are ignored rather than failing the decode.
     */
    public static final Json JSON = JsonKt.Json(Json.Default, builder -> {
        builder.setIgnoreUnknownKeys(true);
        return Unit.INSTANCE;
    });

    public final int kind;
    public final String tag;

    public CleanupTracker(int kind) {
        this.kind = kind;
        this.tag = kind == 5 ? "Core_ConfigurationCache" : "Core_CoreUtils";
    }

    public InAppConfigMeta buildConfig(Context context, SdkInstance sdkInstance) {
        String stored = StorageRegistry.getOrCreateInstance(context, sdkInstance).config.getString(CONFIG_KEY, null);
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new LazyLogMessage(5, this, stored), 7);
        // With no stored config yet, the default config is used for everything.
        if (stored == null) {
            return DefaultSdkConfig.Companion.createDefaultConfig();
        }
        return fromPayload(JSON.decodeFromString(ConfigPayloadSerializer.INSTANCE, stored));
    }

    /**
     * Only the exact text allowed counts as on; null, empty or any other text, even Allowed, is
     * off.
     */
    static boolean allowed(String state) {
        return "allowed".equals(state);
    }

    public static InAppConfigMeta fromPayload(ConfigPayload payload) {
        // The flush events are the server's list plus the notification actions, merged in a set so
        // duplicates collapse.
        HashSet<String> flushEvents = new HashSet<>(payload.flushEvents);
        flushEvents.addAll(DefaultSdkConfig.notificationActions);
        // Several intervals are scaled by 1000 on the way in, e.g. a dataSyncRetryInterval of 30
        // becomes 30000; periodicFlushTime and userAttributeCacheTime pass through unscaled.
        TrackingConfig tracking = new TrackingConfig(payload.dataSyncRetryInterval * 1000, payload.periodicFlushTime,
                payload.eventBatchCount, new HashSet<>(payload.blackListedEvents), flushEvents,
                payload.userAttributeCacheTime, new HashSet<>(payload.blockUniqueIdRegex),
                new HashSet<>(payload.sourceIdentifiers), allowed(payload.periodicFlushState),
                new HashSet<>(payload.whitelistedEvents), payload.backgroundModeDataSyncInterval,
                payload.reportAddMaxRetryCount, allowed(payload.isInstantAppCloseSyncEnabled),
                payload.delayedAppCloseSyncInterval, payload.userIdentifiers);
        // A log level name missing from the table maps to 0 below.
        Integer level = (Integer) LogLevels.nameToLevel.get(payload.logLevel);
        return new InAppConfigMeta(
                allowed(payload.appState),
                new MilaRenState(allowed(payload.geofenceState), true, false, new AccountMeta(false)),
                tracking,
                new DeviceAddConfig(payload.sessionInActiveDuration * 1000, new HashSet<>(payload.blackListedUserAttributes)),
                new InAppConfig(payload.rttSyncTime * 1000, payload.whitelistedOEMs, payload.gifBlackListedOEMs),
                new InboxConfig(0, allowed(payload.cardState)),
                new PushAmpConfig(4, payload.pushAmpSyncDelay * 1000),
                // push itself has no switch in the payload (pushAmpState is push amp's): it stays on
                new EventPayload(true),
                new EventPayload(false),
                payload.syncInterval * 1000,
                new MilaRenConfig(payload.milaRenCacheInterval, allowed(payload.milaRenStatus)),
                new EventPayload(allowed(payload.rttState)),
                new LogSettings(level == null ? 0 : level, allowed(payload.remoteLoggingState)));
    }

    /** Removes the core's settings and database rows of the instance. */
    public void onDataCleared(Context context, SdkInstance sdkInstance) {
        InstanceBundle bundle = StorageRegistry.getOrCreateInstance(context, sdkInstance);
        // The keys are copied into a list first, so removals never happen while iterating the set
        // that readAll returned.
        for (String key : new ArrayList<>(bundle.config.readAll().keySet())) {
            bundle.config.remove(key);
        }
        SQLiteDatabase database = bundle.storage.database.helper.getWritableDatabase();
        // The table names are collected first, so the query cursor is closed before any delete
        // runs.
        ArrayList<String> tables = new ArrayList<>();
        // Lists every table except the platform's metadata table and the autoincrement bookkeeping
        // table.
        try (Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' "
                + "AND name NOT IN ('android_metadata', 'sqlite_sequence')", null)) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        for (String table : tables) {
            // A null where clause deletes every row; the tables themselves stay.
            database.delete(table, null, null);
        }
    }
}
