/*
 * Deferred log-text supplier for an EncryptionMigrator, covering its migrate, shared-preference
 * and database migration steps. The index given at construction selects one of ten numbered
 * messages or a fallback. The text is built only when invoke() is called, so the migrator's
 * current logTag is read at that moment, not when the supplier is created.
 */
package storage;

import text.StringUtils;

import functions.MessageSupplier;
public final class MigrationMessage implements MessageSupplier {
    /**
     * Chooses the message. It is fixed per instance, so each distinct message needs its own
     * supplier.
     */
    public final int index;

    public final EncryptionMigrator owner;

    /**
     * The owner comes first and the index second, the reverse of the field order.
     */
    public MigrationMessage(EncryptionMigrator encryptionMigrator, int n) {
        this.index = n;
        this.owner = encryptionMigrator;
    }

    public Object invoke() {
        String string;
        int i = this.index;
        EncryptionMigrator encryptionMigrator = this.owner;
        // Cases are listed out of numeric order but each stands alone, so their order does not
        // matter. Indices 0 through 9 each map to one message.
        switch (i) {
            case 0:
                string = StringUtils.appendTagged(new StringBuilder(), encryptionMigrator.logTag, " migrateSharedPreference() : ");
                break;
            case 9:
                string = StringUtils.appendTagged(new StringBuilder(), encryptionMigrator.logTag, " migrateDatabase() : Database migration completed");
                break;
            case 8:
                string = StringUtils.appendTagged(new StringBuilder(), encryptionMigrator.logTag, " migrateDatabase() : will migrate Database");
                break;
            case 7:
                string = StringUtils.appendTagged(new StringBuilder(), encryptionMigrator.logTag, " getCurrentSharedPreference(): already on latest version");
                break;
            case 6:
                string = StringUtils.appendTagged(new StringBuilder(), encryptionMigrator.logTag, " migrate() : migration completed");
                break;
            case 5:
                string = StringUtils.appendTagged(new StringBuilder(), encryptionMigrator.logTag, " migrate() : migration started");
                break;
            case 4:
                string = StringUtils.appendTagged(new StringBuilder(), encryptionMigrator.logTag, " migrateSharedPreference():");
                break;
            case 3:
                string = StringUtils.appendTagged(new StringBuilder(), encryptionMigrator.logTag, " migrateSharedPreference() : Shared preference migration completed");
                break;
            case 2:
                string = StringUtils.appendTagged(new StringBuilder(), encryptionMigrator.logTag, " migrateSharedPreference(): failed to fetch current shared pref");
                break;
            case 1:
                string = StringUtils.appendTagged(new StringBuilder(), encryptionMigrator.logTag, " migrateSharedPreference(): non-encrypted to non-encrypted migration not required");
                break;
            default:
                // Any index not handled above, such as 10 or -1, falls back to the bare
                // migrateDatabase() prefix.
                string = StringUtils.appendTagged(new StringBuilder(), encryptionMigrator.logTag, " migrateDatabase():");
                break;
        }
        return string;
    }
}
