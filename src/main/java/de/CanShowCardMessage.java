/*
 * Builds the log text for the three reasons canShowCard() refuses a card. The text is prefixed
 * with the checker's tag and ends with the card id.
 */
package de;

import app.card.CardMeta;

import functions.MessageSupplier;
import app.engage.CoreHelper;

/**
 * The prefix comes from visibilityChecker.second cast to String, so a non-String value throws when
 * the text is built.
 */
public final class CanShowCardMessage implements MessageSupplier {
    public final int messageId;
    public final CardMeta card;
    public final CoreHelper visibilityChecker;

    public CanShowCardMessage(CoreHelper visibilityChecker, CardMeta card, int messageId) {
        this.messageId = messageId;
        this.visibilityChecker = visibilityChecker;
        this.card = card;
    }

    @Override  // bo.MessageSupplier
    public final Object invoke() {
        // Id 0 means the card has already been shown the maximum number of times and id 1 means it
        // is outside its time slot. Any other id reports expiry, so an unknown id is logged as an
        // expired card.
        switch(this.messageId) {
            case 0: {
                return ((String)this.visibilityChecker.second) + " canShowCard() : Cannot show card, already shown max times. Card-id: " + this.card.cardId;
            }
            case 1: {
                return ((String)this.visibilityChecker.second) + " canShowCard() : Cannot show card, not in the time slot. Card-id: " + this.card.cardId;
            }
            default: {
                return ((String)this.visibilityChecker.second) + " canShowCard() : Card has expired. Card-id: " + this.card.cardId;
            }
        }
    }
}
