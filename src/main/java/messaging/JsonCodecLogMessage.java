/*
 * Supplies, when invoked, the prefix of a JsonMessageCodec log line naming the method the line
 * comes from.
 */
package messaging;

import functions.MessageSupplier;

public final class JsonCodecLogMessage implements MessageSupplier {
    public final JsonMessageCodec owner;
    public final int kind;

    public JsonCodecLogMessage(JsonMessageCodec owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Kind 0 is insertInboxMessage and 1 is getUnClickedMessagesCount; any other value,
        // negative ones included, gives trackMessageClicked.
        switch (kind) {
            case 0:
                return "JsonMessageCodec insertInboxMessage() : ";
            case 1:
                return "JsonMessageCodec getUnClickedMessagesCount() : ";
            default:
                return "JsonMessageCodec trackMessageClicked() : ";
        }
    }
}
