/*
 * Builds cardsByCategory() log text that prints a card list with its own toString().
 */
package de;

import functions.MessageSupplier;
import java.util.List;

public final class CardsByCategoryMessage implements MessageSupplier {
    public final int messageId;
    public final List cards;
    public final CardSyncer syncer;

    public CardsByCategoryMessage(CardSyncer syncer, List cards, int messageId) {
        this.messageId = messageId;
        this.syncer = syncer;
        this.cards = cards;
    }

    @Override  // bo.MessageSupplier
    public final Object invoke() {
        // Id 0 logs the cards for a category. Every other id logs them as the filtered result.
        switch(this.messageId) {
            case 0: {
                return this.syncer.tag + " cardsByCategory() : Cards for category " + this.cards;
            }
            default: {
                return this.syncer.tag + " cardsByCategory() : Filtered Cards: " + this.cards;
            }
        }
    }
}
