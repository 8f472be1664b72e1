package app.persistence;

import functions.MessageSupplier;

/**
 * Log text for a failed database write: index 2 a delete, index 3 an update, any other an insert.
 */
public final class DbRetryAction implements MessageSupplier {
    public final Object helper;
    public final int index;

    public DbRetryAction(Object helper, int index) {
        this.helper = helper;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 2: return "Core_DbAdapter delete() : ";
            case 3: return "Core_DbAdapter update() : ";
            default: return "Core_DbAdapter insert() : ";
        }
    }
}
