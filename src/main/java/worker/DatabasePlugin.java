/*
 * Serves the com.tekartik.sqflite method channel. openDatabase opens or creates the file at path
 * on the calling thread and answers with a new integer id. Every other method looks the database
 * up by that id and runs on the WorkerQueue pool. The databases map ties ids to their MessageTask
 * wrappers and is guarded by synchronizing on the map, because the channel thread adds entries and
 * pool threads remove them on closeDatabase. A RuntimeException in a statement goes back as
 * sqlite_error with the exception's message.
 */
package worker;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import workqueue.WorkerQueue;

/**
 * The database plugin: opens databases for the Flutter side and runs their statements on the
 * worker pool.
 */
public final class DatabasePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Guarded by its own monitor, since it is read and changed on the channel thread and on pool
     * threads.
     */
    public final Map<Integer, MessageTask> databases = new HashMap<>();
    public WorkerQueue pool;
    /**
     * Incremented only inside synchronized (databases), so two openDatabase calls never get the
     * same id; the first id is 1.
     */
    private int lastId;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        // A single worker named Sqflite0 at priority 0, so statements run one at a time.
        pool = new WorkerQueue("Sqflite", 1, 0);
        pool.start();
        new MethodChannel(binding.getBinaryMessenger(), "com.tekartik.sqflite").setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // The workers are stopped first. The databases are then closed under the map's lock and
        // the map is emptied, so no later lookup finds them.
        pool.cancel();
        synchronized (databases) {
            for (MessageTask database : databases.values()) {
                database.database.close();
            }
            databases.clear();
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("openDatabase".equals(call.method)) {
            // CREATE_IF_NECESSARY creates a missing file. SilentDatabaseErrorHandler is passed as
            // the handler for corruption errors.
            SQLiteDatabase db = SQLiteDatabase.openDatabase((String) call.argument("path"), null,
                    SQLiteDatabase.CREATE_IF_NECESSARY, new SilentDatabaseErrorHandler());
            MessageTask database;
            synchronized (databases) {
                database = new MessageTask(++lastId, db);
                databases.put(database.payload, database);
            }
            result.success(database.payload);
            return;
        }
        MessageTask database;
        synchronized (databases) {
            // A missing or unknown id gives null here, and the call ends with database_closed;
            // this also happens after closeDatabase has removed the id.
            database = databases.get((Integer) call.argument("id"));
        }
        if (database == null) {
            result.error("sqlite_error", "database_closed", null);
            return;
        }
        // The MessageTask is handed to the pool along with the work, so the pool can tie this task
        // to that database.
        pool.execute(database, () -> run(database, call, result));
    }

    private void run(MessageTask database, MethodCall call, MethodChannel.Result result) {
        try {
            String sql = call.argument("sql");
            List<Object> args = call.argument("arguments");
            // A null arguments value binds nothing and becomes an empty array.
            Object[] bindArgs = args == null ? new Object[0] : args.toArray();
            switch (call.method) {
                case "execute":
                    database.database.execSQL(sql, bindArgs);
                    result.success(null);
                    break;
                case "insert":
                case "update":
                    // insert answers the new row's id, update the number of rows it changed.
                    database.database.execSQL(sql, bindArgs);
                    // Both values are read on the same connection right after execSQL, so they
                    // describe that statement. An INSERT that creates row 7 answers 7, and an
                    // UPDATE that touches 3 rows answers 3.
                    try (Cursor cursor = database.database.rawQuery("SELECT changes(), last_insert_rowid()", null)) {
                        cursor.moveToFirst();
                        result.success("insert".equals(call.method) ? cursor.getLong(1) : cursor.getInt(0));
                    }
                    break;
                case "query":
                    // rawQuery binds only strings, so each argument is turned into text: 5 becomes
                    // "5", and null becomes "null".
                    String[] selectionArgs = new String[bindArgs.length];
                    for (int i = 0; i < bindArgs.length; i++) selectionArgs[i] = String.valueOf(bindArgs[i]);
                    try (Cursor cursor = database.database.rawQuery(sql, selectionArgs)) {
                        List<List<Object>> rows = new ArrayList<>();
                        while (cursor.moveToNext()) {
                            List<Object> row = new ArrayList<>();
                            for (int i = 0; i < cursor.getColumnCount(); i++) {
                                // Integer columns come back as Long and float columns as Double;
                                // every other column type goes through getString.
                                row.add(cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER ? (Object) cursor.getLong(i)
                                        : cursor.getType(i) == Cursor.FIELD_TYPE_FLOAT ? (Object) cursor.getDouble(i)
                                        : cursor.getString(i));
                            }
                            rows.add(row);
                        }
                        Map<String, Object> out = new HashMap<>();
                        // Column names are read from the cursor, not from the rows, so an empty
                        // result still reports them.
                        out.put("columns", java.util.Arrays.asList(cursor.getColumnNames()));
                        out.put("rows", rows);
                        result.success(out);
                    }
                    break;
                case "closeDatabase":
                    // The id is removed before the database closes. A task already past the lookup
                    // still holds the wrapper, but later lookups get database_closed.
                    synchronized (databases) {
                        databases.remove(database.payload);
                    }
                    database.database.close();
                    result.success(null);
                    break;
                default:
                    result.notImplemented();
            }
        } catch (RuntimeException e) {
            // Only RuntimeExceptions are caught; Android's SQLException is one, so SQL errors end
            // up here.
            result.error("sqlite_error", e.getMessage(), null);
        }
    }
}
