/*
 * Database corruption handler whose callback does nothing, so a corrupt database file is neither
 * deleted nor reported here.
 */
package worker;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

public final class SilentDatabaseErrorHandler implements DatabaseErrorHandler {
    @Override
    public final void onCorruption(SQLiteDatabase sQLiteDatabase) {
    }
}
