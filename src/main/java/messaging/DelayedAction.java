/*
 * Defers building this text until invoke runs, as a MessageSupplier.
 */
package messaging;

import functions.MessageSupplier;

/**
 * Log text for an inbox call whose appId has no SDK instance.
 */
public final class DelayedAction implements MessageSupplier {
    public final JsonMessageCodec owner;
    public final String appId;
    public final int kind;

    public DelayedAction(JsonMessageCodec owner, String appId, int kind) {
        this.owner = owner;
        this.appId = appId;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // Kind 0 names fetchAllMessages and every other kind names getUnClickedMessagesCount.
        return (kind == 0 ? "JsonMessageCodec fetchAllMessages() : " : "JsonMessageCodec getUnClickedMessagesCount() : ")
                + "no instance for appId: " + appId;
    }
}
