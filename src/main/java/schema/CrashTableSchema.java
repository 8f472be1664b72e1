package schema;

/**
 * Columns of the crash tables: CRASH_DATA keeps the crashes waiting to be sent, SYNCED_CRASHES the
 * traces already sent, with when.
 */
public abstract class CrashTableSchema {
    public static final String[] columns = {"_id", "trace", "crash_time", "metadata"};

    public static final String[] syncedColumns = {"_id", "trace", "synced_time"};

    public static final String CREATE_CRASH_DATA = "CREATE TABLE IF NOT EXISTS CRASH_DATA "
            + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, trace TEXT, crash_time INTEGER, metadata TEXT)";

    public static final String CREATE_SYNCED_CRASHES = "CREATE TABLE IF NOT EXISTS SYNCED_CRASHES "
            + "(_id INTEGER PRIMARY KEY AUTOINCREMENT, trace TEXT, synced_time INTEGER)";
}
