/*
 * Keeps one SDK instance's inbox messages in a SQLite table, MESSAGES. handleMessage inserts rows,
 * trackClick and deleteMessage change rows by row id, and both reads go through fetch, which hands
 * a newest-first cursor to MarshallingHelper. Every method but handleMessage catches any
 * Throwable, logs it to the instance's logger and returns an empty list, zero or nothing.
 */
package app.messaging2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.cards.MarshallingHelper;
import app.config2.SdkInstance;
import app.logger.LogDispatcher;

import inbox.InboxMessage;

import prefs.EnvironmentConfigSerializer;

import java.util.ArrayList;
import java.util.List;

/**
 * The inbox's messages of one SDK instance. Columns keep the order that
 * MarshallingHelper.cursorToNotifications reads.
 */
public final class MessageDb extends SQLiteOpenHelper {
    public final String tag = "InboxCore_MessageDb";
    public final SdkInstance sdkInstance;
    public final MarshallingHelper marshallingHelper;

    public MessageDb(Context context, SdkInstance sdkInstance) {
        // The database name includes the app id, so each app id gets its own file and instances
        // with different ids never share rows. While the version stays 1, onUpgrade is never
        // called.
        super(context, "inbox_" + sdkInstance.instanceMeta.appId, null, 1);
        this.sdkInstance = sdkInstance;
        this.marshallingHelper = new MarshallingHelper(context, sdkInstance);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps a deleted row's id from being given to a later row. fetch asks for
        // all columns, so the cursor delivers them in this order.
        db.execSQL("CREATE TABLE IF NOT EXISTS MESSAGES (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_time INTEGER,"
                + " payload TEXT, msg_clicked INTEGER DEFAULT 0, msg_ttl INTEGER, msg_tag TEXT, campaign_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Not wrapped in try, so a thrown database error reaches the caller.
     */
    public void handleMessage(InboxMessage message) {
        ContentValues values = new ContentValues();
        // The time of storing, not of sending; fetch sorts on it.
        values.put("msg_time", System.currentTimeMillis());
        values.put("payload", EnvironmentConfigSerializer.encrypt(marshallingHelper.context, sdkInstance, message.payload.toString()));
        values.put("msg_clicked", message.isClicked ? 1 : 0);
        values.put("msg_ttl", 0L);
        values.put("msg_tag", message.tag);
        values.put("campaign_id", message.campaignId);
        getWritableDatabase().insert("MESSAGES", null, values);
    }

    public void trackClick(InboxMessage message) {
        try {
            ContentValues values = new ContentValues();
            values.put("msg_clicked", 1);
            // Matches on row id only; an id with no row changes nothing and raises no error.
            getWritableDatabase().update("MESSAGES", values, "_id = ?", new String[]{String.valueOf(message.id)});
        } catch (Throwable t) {
            LogDispatcher.dispatch(sdkInstance.logger, 1, t, null, new MessageDbLogs(this, 5), 4);
        }
    }

    public void deleteMessage(long id) {
        try {
            getWritableDatabase().delete("MESSAGES", "_id = ?", new String[]{String.valueOf(id)});
        } catch (Throwable t) {
            LogDispatcher.dispatch(sdkInstance.logger, 1, t, null, new MessageDbLogs(this, 1), 4);
        }
    }

    /** Messages carrying msgTag, newest first. */
    public List getDeviceInfo(String msgTag) {
        // A null msgTag cannot be bound as an argument, so fetch logs the failure and returns an
        // empty list.
        return fetch("msg_tag = ?", new String[]{msgTag}, 3);
    }

    public List fetchAllMessages() {
        return fetch(null, null, 2);
    }

    public long getUnClickedMessageCount() {
        try {
            return DatabaseUtils.queryNumEntries(getReadableDatabase(), "MESSAGES", "msg_clicked = ?", new String[]{"0"});
        } catch (Throwable t) {
            LogDispatcher.dispatch(sdkInstance.logger, 1, t, null, new MessageDbLogs(this, 4), 4);
            // An error reads the same as having no unclicked messages.
            return 0L;
        }
    }

    /**
     * logKind picks the failure log message: getDeviceInfo passes 3 and fetchAllMessages passes 2.
     */
    private List fetch(String selection, String[] args, int logKind) {
        try (Cursor cursor = getReadableDatabase().query("MESSAGES", null, selection, args, null, null, "msg_time DESC")) {
            // moveToFirst puts the cursor on the first row before it is handed over. When there is
            // no match it returns false, and an empty list comes back.
            return cursor.moveToFirst() ? marshallingHelper.cursorToNotifications(cursor) : new ArrayList();
        } catch (Throwable t) {
            LogDispatcher.dispatch(sdkInstance.logger, 1, t, null, new MessageDbLogs(this, logKind), 4);
            return new ArrayList();
        }
    }
}
