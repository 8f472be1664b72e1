package db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Two roles: a where clause (selection and its arguments), or the SDK database of one instance
 * (helper) with its row writes.
 */
public final class DatabaseHelper {
    public final String selection;
    public final String[] selectionArgs;
    public final SQLiteOpenHelper helper;

    public DatabaseHelper(String selection, String[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.helper = null;
    }

    public DatabaseHelper(SQLiteOpenHelper helper) {
        this.selection = null;
        this.selectionArgs = null;
        this.helper = helper;
    }

    /** The new row id, or -1 on failure. */
    public long insert(String table, ContentValues values) {
        try {
            return helper.getWritableDatabase().insert(table, null, values);
        } catch (Throwable t) {
            return -1L;
        }
    }

    /** Rows deleted that match where (all rows if null), or -1 on failure. */
    public int delete(DatabaseHelper where, String table) {
        try {
            return helper.getWritableDatabase().delete(table, where == null ? null : where.selection,
                    where == null ? null : where.selectionArgs);
        } catch (Throwable t) {
            return -1;
        }
    }

    /** Rows updated that match where, or -1 on failure. */
    public int update(String table, ContentValues values, DatabaseHelper where) {
        try {
            return helper.getWritableDatabase().update(table, values, where == null ? null : where.selection,
                    where == null ? null : where.selectionArgs);
        } catch (Throwable t) {
            return -1;
        }
    }
}
