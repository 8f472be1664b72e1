/*
 * Builds CardSyncer log text that names the set of card ids being deleted or having their stats
 * synced. The set is printed with its own toString().
 */
package de;

import functions.MessageSupplier;
import java.util.Set;

public final class CardDeleteMessage implements MessageSupplier {
    public final int messageId;
    public final Set idsToDelete;
    public final CardSyncer syncer;

    public CardDeleteMessage(CardSyncer syncer, Set idsToDelete, int messageId) {
        this.messageId = messageId;
        this.syncer = syncer;
        this.idsToDelete = idsToDelete;
    }

    @Override  // bo.MessageSupplier
    public final Object invoke() {
        // Only id 0 produces the delete message. Every other id produces the stats message.
        switch(this.messageId) {
            case 0: {
                return this.syncer.tag + " syncDeletedCards() : Deleting cards: " + this.idsToDelete;
            }
            default: {
                return this.syncer.tag + " syncCardStats() : Will sync stats for ids: " + this.idsToDelete;
            }
        }
    }
}
