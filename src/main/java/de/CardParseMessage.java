/*
 * Builds the log prefix for template parsing from the tag of a BitmapRequest.
 * CardParser.parseTemplate uses id 0 when parsing fails.
 */
package de;

import functions.MessageSupplier;
import text.StringUtils;

import crypto.BitmapRequest;

public final class CardParseMessage implements MessageSupplier {
    public final int messageId;
    public final BitmapRequest template;

    public CardParseMessage(BitmapRequest template, int messageId) {
        this.messageId = messageId;
        this.template = template;
    }

    @Override  // bo.MessageSupplier
    public final Object invoke() {
        switch(this.messageId) {
            case 0: {
                // The tag is cast to String, so a tag that is not a String throws
                // ClassCastException here. A null tag is allowed.
                return StringUtils.appendAll(new StringBuilder(), ((String)this.template.tag), " parse() : ");
            }
            default: {
                return StringUtils.appendAll(new StringBuilder(), ((String)this.template.tag), " actionFromJson() : ");
            }
        }
    }
}
