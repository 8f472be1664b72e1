package storage;

import functions.MessageSupplier;

/** Log texts of the stored in-app data, prefixed with the database's tag. */
public final class SessionTask implements MessageSupplier {
    public final Database database;
    public final int kind;

    public SessionTask(Database database, int kind) {
        this.database = database;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (kind == 18) {
            return database.tag + " reset() : dropping the stored campaigns";
        }
        return database.tag + " clearAll() : dropping all stored in-app data";
    }
}
