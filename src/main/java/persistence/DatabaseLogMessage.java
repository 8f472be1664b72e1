/*
 * Supplies the log prefix that names which database operation failed, chosen by kind: 0 insert, 1
 * update, 2 delete, and any other value query. Each prefix ends in a colon and a space so that
 * detail can follow it.
 */
package persistence;

import db.DatabaseHelper;
import functions.MessageSupplier;

/**
 * Log text of a failed database operation; kind 2 is a delete.
 */
public final class DatabaseLogMessage implements MessageSupplier {
    public final DatabaseHelper database;
    public final int kind;

    public DatabaseLogMessage(DatabaseHelper database, int kind) {
        this.database = database;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return "DatabaseHelper insert() : ";
            case 1:
                return "DatabaseHelper update() : ";
            case 2:
                return "DatabaseHelper delete() : ";
            default:
                return "DatabaseHelper query() : ";
        }
    }
}
