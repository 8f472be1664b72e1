/*
 * Supplies the user-deletion handler's log text only when asked: kind 14 says the backend deleted
 * the user and local data was cleared, any other kind that it did not.
 */
package storage;

import functions.MessageSupplier;

/** Fixed log texts; kind picks the text. */
public final class StaticLogMessage implements MessageSupplier {
    public final int kind;

    public StaticLogMessage(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 14) {
            return "Core_UserDeletionHandler deleteUser(): User deleted on the backend, local data cleared";
        }
        return "Core_UserDeletionHandler deleteUser(): The backend did not delete the user";
    }
}
