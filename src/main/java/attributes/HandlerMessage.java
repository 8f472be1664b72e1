/*
 * Builds UserAttributeHandler's log lines only when invoke is called, each prefixed with the
 * handler's tag.
 */
package attributes;

import functions.MessageSupplier;

/**
 * Log text of the user-attribute handler, chosen by kind.
 */
public final class HandlerMessage implements MessageSupplier {
    public final UserAttributeHandler handler;
    public final int kind;

    public HandlerMessage(UserAttributeHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // UserAttributeHandler uses kind 2 on entering trackAttribute, 10 when tracking is not
        // allowed, and 3 on failure. Kinds 4 to 8 and any unlisted kind fall to default, which
        // gives the same text as kind 9.
        switch (kind) {
            case 0:
                return handler.tag + " setUniqueId() : ";
            case 1:
                return handler.tag + " setUniqueId() : Unique id is not of a supported type, will not track.";
            case 2:
                return handler.tag + " trackAttribute() : ";
            case 3:
                return handler.tag + " trackAttribute() : failed";
            case 9:
                return handler.tag + " setAlias() : ";
            case 10:
                return handler.tag + " Data tracking is disabled, will not track.";
            case 11:
                return handler.tag + " setAlias() : Alias is not of a supported type, will not track.";
            case 12:
                return handler.tag + " setAlias() : Alias is the same as the current unique id, will not track.";
            default:
                return handler.tag + " setAlias() : ";
        }
    }
}
