/*
 * Supplies migrateCardTable() log text on demand: index 0 gives the will-migrate text, 1 the
 * completed text, and any other index the bare prefix, each led by the helper's metadata.
 */
package app.cards;

import text.StringUtils;

import app.sdk.util.SdkHelper;

import functions.MessageSupplier;

public final class MigrateLogMessage implements MessageSupplier {
    public final int index;
    public MigrateLogMessage(SdkHelper table, int index) {
        super();
        this.index = index;
        this.table = table;
    }
    @Override
    public final Object invoke() {
        SdkHelper table = this.table;
        switch(this.index) {
            // metadata is cast to String, so a non-String value throws ClassCastException here.
            case 0: return StringUtils.concat(new StringBuilder(), (String) table.metadata, " migrateCardTable() : will migrate data");
            case 1: return StringUtils.concat(new StringBuilder(), (String) table.metadata, " migrateCardTable() : migration completed");
            default: return StringUtils.concat(new StringBuilder(), (String) table.metadata, " migrateCardTable() : ");
        }
    }

    public final SdkHelper table;

}
