/*
 * Builds, on invoke, the log line saying the record's value is a blocked unique id. The stored
 * kind does not change the text.
 */
package attributes;

import entity.AttributeRecord;
import functions.MessageSupplier;

/**
 * Log text about a stored attribute record.
 */
public final class RecordMessage implements MessageSupplier {
    public final UserAttributeHandler handler;
    public final AttributeRecord record;
    public final int kind;

    public RecordMessage(UserAttributeHandler handler, AttributeRecord record, int kind) {
        this.handler = handler;
        this.record = record;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return handler.tag + " setAlias() : Unique id " + record.value + " is blocked, will not track.";
    }
}
