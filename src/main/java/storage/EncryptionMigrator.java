/*
 * upgrade only records a format in the common storage, while migrate copies one instance's
 * preferences and then every user table of its campaign database into another instance's. The
 * migrator built inside migrate is tied to toInstance, so its messages go to the target's log.
 * Preferences are copied outside the database transaction, so they stay copied even when the table
 * copy fails and rolls back.
 */
package storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.config2.SdkInstance;
import app.logger.LogDispatcher;
import app.preferences.PreferenceStore;
import app.storage.CampaignStorage;
import encryption.EncryptionVersion;

import preferences.EncryptedPreferenceStore;

import java.util.ArrayList;
import java.util.Map;

/**
 * Moves an instance's stored data between its plain and encrypted stores.
 */
public final class EncryptionMigrator {
    public final Context context;
    public final SdkInstance sdkInstance;
    public final String logTag = "Core_EncryptionMigrator";

    public EncryptionMigrator(Context context, SdkInstance sdkInstance) {
        this.context = context;
        this.sdkInstance = sdkInstance;
    }

    /** Saves the stored data's format in the common storage, by name. */
    public void updateEncryptionState(EncryptionVersion version) {
        // The key appends the instance id to a fixed prefix, so each instance keeps its own entry,
        // stored as the enum constant's name.
        StorageRegistry.createCommonStorage(context)
                .putString("core_moengage_pref_state" + sdkInstance.instanceMeta.instanceId, version.name());
    }

    /** Stored data has one encrypted format, so an older encrypted version only gets its state raised. */
    public void upgrade(EncryptionVersion from) {
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new MigrationMessage(this, 5), 7);
        updateEncryptionState(EncryptionVersion.ENCRYPTED_V2);
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new MigrationMessage(this, 6), 7);
    }

    /**
     * Copies every setting and every database row of fromInstance's stores into toInstance's.
     */
    public static void migrate(Context context, SdkInstance fromInstance, SdkInstance toInstance,
                               CampaignStorage fromStorage, CampaignStorage toStorage) {
        EncryptionMigrator migrator = new EncryptionMigrator(context, toInstance);
        LogDispatcher.dispatch(toInstance.logger, 0, null, null, new MigrationMessage(migrator, 5), 7);
        PreferenceStore from = StorageRegistry.createStorage(context, fromInstance);
        PreferenceStore to = StorageRegistry.createStorage(context, toInstance);
        // Copies each key-value pair read from the source store; nothing is removed from the
        // target, so keys found only there are left as they were.
        for (Map.Entry<String, Object> entry : from.readAll().entrySet()) {
            to.putValue(entry.getKey(), entry.getValue());
        }
        LogDispatcher.dispatch(toInstance.logger, 0, null, null, new MigrationMessage(migrator, 3), 7);
        LogDispatcher.dispatch(toInstance.logger, 0, null, null, new MigrationMessage(migrator, 8), 7);
        // The source is opened only for reading and the target for writing.
        SQLiteDatabase source = fromStorage.database.helper.getReadableDatabase();
        SQLiteDatabase target = toStorage.database.helper.getWritableDatabase();
        ArrayList<String> tables = new ArrayList<>();
        // Lists user tables and skips the Android metadata table and SQLite's autoincrement
        // bookkeeping, which the platform and the engine maintain themselves; the cursor closes
        // before any row is copied.
        try (Cursor cursor = source.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' "
                + "AND name NOT IN ('android_metadata', 'sqlite_sequence')", null)) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        // One transaction wraps every insert: if any step throws, setTransactionSuccessful is
        // never reached and endTransaction rolls back all rows copied so far.
        target.beginTransaction();
        try {
            for (String table : tables) {
                try (Cursor rows = source.query(table, null, null, null, null, null, null)) {
                    while (rows.moveToNext()) {
                        ContentValues values = new ContentValues();
                        // Each row gets a fresh ContentValues, filled with the row's columns as
                        // the cursor types them.
                        DatabaseUtils.cursorRowToContentValues(rows, values);
                        // Card payloads and batches are kept sealed in an encrypted store, as they are read.
                        String sealed = "CARDS".equals(table) ? "campaign_payload" : "BATCH_DATA".equals(table) ? "batch_data" : null;
                        // Only when the target's preference store is encrypted are the two sealed
                        // columns re-encrypted; a plain target receives them as read.
                        if (sealed != null && to instanceof EncryptedPreferenceStore) {
                            values.put(sealed, ((EncryptedPreferenceStore) to).encrypt(values.getAsString(sealed)));
                        }
                        // CONFLICT_REPLACE lets a row whose key already exists in the target
                        // replace it rather than abort the whole transaction.
                        target.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                }
            }
            target.setTransactionSuccessful();
        } finally {
            target.endTransaction();
        }
        LogDispatcher.dispatch(toInstance.logger, 0, null, null, new MigrationMessage(migrator, 9), 7);
        LogDispatcher.dispatch(toInstance.logger, 0, null, null, new MigrationMessage(migrator, 6), 7);
    }
}
