/*
 * Opens one SQLite database per SDK instance and creates its tables there. The constructor picks
 * the file name from the encryption setting and wraps the open helper in a DatabaseHelper. query
 * turns CardQueryParams into a readable-database query, and insertAll writes rows through the same
 * helper. Tables come into being only in OpenHelper.onCreate.
 */
package app.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.config2.SdkInstance;
import app.sdk.util.CardQueryParams;
import db.DatabaseHelper;
import prefs.EnvironmentConfigSerializer;
import schema.CrashTableSchema;

/**
 * The SDK database of one instance: one file per instance, encrypted instances in their own file.
 */
public final class CampaignStorage {
    public final DatabaseHelper database;

    public CampaignStorage(Context context, SdkInstance sdkInstance) {
        // With encryption on, the encrypted name is used, so encrypted and plain data never share
        // one file.
        String name = sdkInstance.initConfig.storageSecurityConfig.storageEncryptionConfig.isEnabled
                ? EnvironmentConfigSerializer.encryptedDatabaseName(sdkInstance.instanceMeta)
                : EnvironmentConfigSerializer.getDatabaseName(sdkInstance.instanceMeta);
        this.database = new DatabaseHelper(new OpenHelper(context, name));
    }

    /**
     * A null whereClause passes no selection or arguments, so every row matches. A limit of -1
     * passes a null limit, meaning no limit, while a limit of 5 becomes "5".
     */
    public Cursor query(String table, CardQueryParams params) {
        DatabaseHelper where = params.whereClause;
        return database.helper.getReadableDatabase().query(table, params.projection,
                where == null ? null : where.selection, where == null ? null : where.selectionArgs, null, null,
                params.orderBy, params.limit == -1 ? null : String.valueOf(params.limit));
    }

    /**
     * Rows are inserted one by one in list order through the helper; an empty list inserts
     * nothing.
     */
    public void insertAll(String table, java.util.List<android.content.ContentValues> rows) {
        for (android.content.ContentValues row : rows) {
            database.insert(table, row);
        }
    }

    /**
     * The schema is at version 1 and onUpgrade does nothing. Tables therefore come only from
     * onCreate, which runs once when the file is first created, so a table added there does not
     * appear in an existing file.
     */
    static final class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context, String name) {
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Every statement uses IF NOT EXISTS, so running one against a table that is already
            // there leaves it as it is.
            db.execSQL(CrashTableSchema.CREATE_CRASH_DATA);
            db.execSQL(CrashTableSchema.CREATE_SYNCED_CRASHES);
            db.execSQL("CREATE TABLE IF NOT EXISTS TRIGGERED_CAMPAIGN_PATHS (_id INTEGER PRIMARY KEY AUTOINCREMENT, campaign_id TEXT, module TEXT, trigger_campaign_path TEXT, last_updated_time INTEGER, campaign_expiry_time INTEGER)");
            db.execSQL(app.schema.CardColumns.CREATE_CARDS);
            db.execSQL("CREATE TABLE IF NOT EXISTS KEY_VALUE_STORE (key TEXT PRIMARY KEY, value TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS DATAPOINTS (_id INTEGER PRIMARY KEY AUTOINCREMENT, gtime INTEGER, details TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS BATCH_DATA (_id INTEGER PRIMARY KEY AUTOINCREMENT, batch_data TEXT, batch_id TEXT, retry_count INTEGER, retry_reasons TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS ATTRIBUTE_CACHE (name TEXT PRIMARY KEY, value TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS DEVICE_ATTRIBUTES (name TEXT PRIMARY KEY, value TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
