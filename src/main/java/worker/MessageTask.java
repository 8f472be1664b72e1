package worker;

import android.database.sqlite.SQLiteDatabase;

import workers.ResponseHolder;

/**
 * An open database of the database plugin; payload is its id.
 */
public final class MessageTask implements ResponseHolder {
    public final int payload;
    public final SQLiteDatabase database;

    public MessageTask(int payload, SQLiteDatabase database) {
        this.payload = payload;
        this.database = database;
    }

    @Override
    public boolean isCompleted() {
        return database.inTransaction();
    }
}
