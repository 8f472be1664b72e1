/*
 * Builds a log line from the database helper's tag and a step name. caseIndex 0 to 2 pick get, put
 * and update, and any other value picks insert.
 */
package crash;

import functions.MessageSupplier;
import app.database.DbHelper;

public final class DbOperationLog implements MessageSupplier {
    public final int caseIndex;
    public final DbHelper helper;

    public DbOperationLog(DbHelper dbHelper, int index) {
        this.caseIndex = index;
        this.helper = dbHelper;
    }

    @Override // bo.MessageSupplier
    public final Object invoke() {
        int index = this.caseIndex;
        DbHelper dbHelper = this.helper;
        switch (index) {
            case 0:
                // tag is cast to String when the message is built, so a non-String tag throws
                // ClassCastException from invoke.
                return ((String) dbHelper.tag) + " get() : ";
            case 1:
                return ((String) dbHelper.tag) + " put() : ";
            case 2:
                return ((String) dbHelper.tag) + " update() : ";
            default:
                return ((String) dbHelper.tag) + " insert() : ";
        }
    }
}
