/*
 * Converts crash records between database rows and the CrashData and SyncedCrashData models.
 * fromCursor reads a crash row by column position. toContentValues builds the values for writing a
 * crash, and toSyncedContentValues builds those for a synced crash's trace and sync time. The
 * static methods need no instance; the constructors only hold a context, an instance and a kind.
 */
package crash;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.config2.SdkInstance;
import model.CrashData;
import model.SyncedCrashData;

/**
 * Maps stored rows to models and back; kind 0 serves the crash tables.
 */
public final class CampaignMapper {
    public final Context context;
    public final SdkInstance sdkInstance;
    public final int kind;

    public CampaignMapper(Context context, SdkInstance sdkInstance, int kind) {
        this.context = context;
        this.sdkInstance = sdkInstance;
        this.kind = kind;
    }

    public CampaignMapper(Context context, SdkInstance sdkInstance) {
        this(context, sdkInstance, 0);
    }

    /** Reads a row of CrashTableSchema.columns. */
    public static CrashData fromCursor(Cursor cursor) {
        // Columns are read by position straight into the CrashData constructor. The query must
        // therefore return them in the order of its long, text, long, text parameters.
        return new CrashData(cursor.getLong(0), cursor.getString(1), cursor.getLong(2), cursor.getString(3));
    }

    public static ContentValues toContentValues(CrashData crashData) {
        ContentValues values = new ContentValues();
        // -1 marks a record with no stored id. In that case _id is left out of the values, so the
        // write does not set it.
        if (crashData.id != -1L) {
            values.put("_id", crashData.id);
        }
        values.put("trace", crashData.stackTrace);
        values.put("crash_time", crashData.crashTime);
        values.put("metadata", crashData.metadata);
        return values;
    }

    public static ContentValues toSyncedContentValues(SyncedCrashData syncedCrashData) {
        ContentValues values = new ContentValues();
        values.put("trace", syncedCrashData.stackTrace);
        values.put("synced_time", syncedCrashData.syncedTime);
        return values;
    }
}
