/*
 * Supplies log prefixes for CardParser failures. Each prefix combines the parser's tag with the
 * name of the method that failed, and the text is built when invoke() is called.
 */
package de;

import functions.MessageSupplier;
import text.StringUtils;

public final class CardParserMessage implements MessageSupplier {
    public final int messageId;
    public final CardParser parser;

    public CardParserMessage(CardParser parser, int messageId) {
        this.messageId = messageId;
        this.parser = parser;
    }

    @Override  // bo.MessageSupplier
    public final Object invoke() {
        // Ids 0 to 3 belong to the list and model conversions. Id 4, and any larger id, gives the
        // jsonToShowCount() prefix, which parseUserActivity uses when reading a show-count value
        // fails.
        switch(this.messageId) {
            case 0: {
                return StringUtils.appendAll(new StringBuilder(), this.parser.tag, " cardMetaFromCardModel() : ");
            }
            case 1: {
                return StringUtils.appendAll(new StringBuilder(), this.parser.tag, " cardTemplateFromMeta() : ");
            }
            case 2: {
                return StringUtils.appendAll(new StringBuilder(), this.parser.tag, " cardDataToCardModel() : ");
            }
            case 3: {
                return StringUtils.appendAll(new StringBuilder(), this.parser.tag, " cardDataFromJson() : ");
            }
            default: {
                return StringUtils.appendAll(new StringBuilder(), this.parser.tag, " jsonToShowCount() : ");
            }
        }
    }
}
