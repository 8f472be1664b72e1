/*
 * Supplies the log texts for CardSyncer's steps: deleted-card sync, stats sync, accessibility
 * fetch, count queries, category filtering and card sync. Each text is the syncer's tag followed
 * by a method name and, for some steps, a fixed status phrase.
 */
package de;

import functions.MessageSupplier;
import text.StringUtils;

public final class CardSyncMessage implements MessageSupplier {
    public final int messageId;
    public final CardSyncer syncer;

    public CardSyncMessage(CardSyncer syncer, int messageId) {
        this.messageId = messageId;
        this.syncer = syncer;
    }

    @Override  // bo.MessageSupplier
    public final Object invoke() {
        // Ids 0 to 2 are syncDeletedCards(), 3 and 4 are syncCardStats(), 5 and 6 are
        // fetchAccessibilityData(), 7 and 8 are getUnClickedCount(), 9 is cardsByCategory(), 10
        // and 11 are getNewCardCount(), 12 is getPinnedCardForCategory() and 13 means no sync is
        // needed. Any id above 13 reports that syncing is starting. Ids 2, 6, 8, 9, 11 and 12
        // carry only the method prefix with no status phrase.
        switch(this.messageId) {
            case 0: {
                return StringUtils.appendAll(new StringBuilder(), this.syncer.tag, " syncDeletedCards() : Will sync deleted cards.");
            }
            case 1: {
                return StringUtils.appendAll(new StringBuilder(), this.syncer.tag, " syncDeletedCards() : No cards to delete.");
            }
            case 2: {
                return StringUtils.appendAll(new StringBuilder(), this.syncer.tag, " syncDeletedCards() : ");
            }
            case 3: {
                return StringUtils.appendAll(new StringBuilder(), this.syncer.tag, " syncCardStats() : Will sync stats now");
            }
            case 4: {
                return StringUtils.appendAll(new StringBuilder(), this.syncer.tag, " syncCardStats() : Not stats to sync");
            }
            case 5: {
                return StringUtils.appendAll(new StringBuilder(), this.syncer.tag, " fetchAccessibilityData() : Fetching Cards Accessibility Data");
            }
            case 6: {
                return StringUtils.appendAll(new StringBuilder(), this.syncer.tag, " fetchAccessibilityData() : ");
            }
            case 7: {
                return StringUtils.appendAll(new StringBuilder(), this.syncer.tag, " getUnClickedCount() : Will fetch un-clicked count");
            }
            case 8: {
                return StringUtils.appendAll(new StringBuilder(), this.syncer.tag, " getUnClickedCount() : ");
            }
            case 9: {
                return StringUtils.appendAll(new StringBuilder(), this.syncer.tag, " cardsByCategory() : ");
            }
            case 10: {
                return StringUtils.appendAll(new StringBuilder(), this.syncer.tag, " getNewCardCount() : Will fetch new cards.");
            }
            case 11: {
                return StringUtils.appendAll(new StringBuilder(), this.syncer.tag, " getNewCardCount() : ");
            }
            case 12: {
                return StringUtils.appendAll(new StringBuilder(), this.syncer.tag, " getPinnedCardForCategory() : ");
            }
            case 13: {
                return StringUtils.appendAll(new StringBuilder(), this.syncer.tag, " syncCards() : Sync not required.");
            }
            default: {
                return StringUtils.appendAll(new StringBuilder(), this.syncer.tag, " syncCards() : Syncing Cards.");
            }
        }
    }
}
