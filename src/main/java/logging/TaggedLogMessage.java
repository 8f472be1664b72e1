/*
 * Supplies the fetchAllMessages log text. It appends the tag only when kind is 2, and any other
 * kind gives the bare prefix.
 */
package logging;

import functions.MessageSupplier;

public final class TaggedLogMessage implements MessageSupplier {
    public final String msgTag;
    public final int kind;

    public TaggedLogMessage(String msgTag, int kind) {
        this.msgTag = msgTag;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return kind == 2 ? "JsonMessageCodec fetchAllMessages() : tag: " + msgTag : "JsonMessageCodec fetchAllMessages() : ";
    }
}
