/*
 * Reads and writes string pairs in the KEY_VALUE_STORE table of the database reached through
 * storage.database.helper. put writes through the writable database, and get queries the readable
 * one by key. get wraps the first matching row in a StoredValue.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.config2.SdkInstance;
import app.storage.CampaignStorage;
import store.StoredValue;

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

    /** Stores value under key in KEY_VALUE_STORE, replacing an older one. */
    public void put(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        // CONFLICT_REPLACE deletes any row that clashes with the new one on a unique constraint
        // and then inserts, so a clash replaces the row instead of failing.
        storage.database.helper.getWritableDatabase().insertWithOnConflict("KEY_VALUE_STORE", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The value stored under key, or null. */
    public StoredValue get(String key) {
        // Try-with-resources closes the cursor even when a read throws. Columns 0 and 1 follow the
        // projection order: key, then value.
        try (Cursor cursor = storage.database.helper.getReadableDatabase().query("KEY_VALUE_STORE", new String[] {"key", "value"}, "key = ?", new String[] {key}, null, null, null)) {
            // If several rows share the key, only the first one the query returns is used. An
            // empty result gives null.
            return cursor.moveToFirst() ? new StoredValue(cursor.getString(0), cursor.getString(1)) : null;
        }
    }
}
