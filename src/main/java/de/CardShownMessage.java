/*
 * Builds CardController log text that includes the card's own toString(), either when a card is
 * shown or when its state is updated.
 */
package de;

import functions.MessageSupplier;
import cards.Card;

public final class CardShownMessage implements MessageSupplier {
    public final int messageId;
    public final Card card;
    public final CardController controller;

    public CardShownMessage(CardController controller, Card card, int messageId) {
        this.messageId = messageId;
        this.controller = controller;
        this.card = card;
    }

    @Override  // bo.MessageSupplier
    public final Object invoke() {
        // Only id 0 reports onCardShown(). Every other id reports updateCardState().
        switch(this.messageId) {
            case 0: {
                return this.controller.tag + " onCardShown() : Card " + this.card;
            }
            default: {
                return this.controller.tag + " updateCardState() : " + this.card;
            }
        }
    }
}
