/*
 * Builds log-message prefixes for CardsLocalRepository on demand: each instance fixes an index at
 * construction, and invoke() passes the store's tag and the operation label chosen by that index
 * to StringUtils.concat, so the text is only assembled when the logging side calls the supplier.
 */
package app.cards;

import text.StringUtils;

import functions.MessageSupplier;

public final class CardStoreLog implements MessageSupplier {
    /**
     * Selects the label; values 0 to 16 map to their own cases, and indexes 6 and 9 both yield the
     * getCardsForCategory() label.
     */
    public final int index;
    public CardStoreLog(CardsLocalRepository store, int index) {
        super();
        this.index = index;
        this.store = store;
    }

    @Override
    public final Object invoke() {
        CardsLocalRepository store = this.store;
        switch(this.index) {
            case 0: return StringUtils.concat(new StringBuilder(), store.tag, " clearData() : ");
            case 1: return StringUtils.concat(new StringBuilder(), store.tag, " getCards() : ");
            case 2: return StringUtils.concat(new StringBuilder(), store.tag, " getCardById() : ");
            case 3: return StringUtils.concat(new StringBuilder(), store.tag, " updateNewCardState() : ");
            case 4: return StringUtils.concat(new StringBuilder(), store.tag, " deleteCard() : ");
            case 5: return StringUtils.concat(new StringBuilder(), store.tag, " updateCardState() : ");
            case 6: return StringUtils.concat(new StringBuilder(), store.tag, " getCardsForCategory() : ");
            case 7: return StringUtils.concat(new StringBuilder(), store.tag, " getNewCards() : ");
            case 8: return StringUtils.concat(new StringBuilder(), store.tag, " getVisibleCards() : ");
            case 9: return StringUtils.concat(new StringBuilder(), store.tag, " getCardsForCategory() : ");
            case 10: return StringUtils.concat(new StringBuilder(), store.tag, " getSyncInterval() : ");
            case 11: return StringUtils.concat(new StringBuilder(), store.tag, " getCardIds() : ");
            case 12: return StringUtils.concat(new StringBuilder(), store.tag, " getAllCards() : ");
            case 13: return StringUtils.concat(new StringBuilder(), store.tag, " addOrUpdateCards() : ");
            case 14: return StringUtils.concat(new StringBuilder(), store.tag, " removeExpiredCards() : ");
            case 15: return StringUtils.concat(new StringBuilder(), store.tag, " getCampaignsEligibleForDeletion() : ");
            case 16: return StringUtils.concat(new StringBuilder(), store.tag, " getPinnedCards() : ");
            // Any index outside 0 to 16, negatives included, falls through to the
            // getPinnedCardsForCategory() label.
            default: return StringUtils.concat(new StringBuilder(), store.tag, " getPinnedCardsForCategory() : ");
        }
    }

    /**
     * The tag is read from this store on each invoke() call rather than captured at construction,
     * so a later tag change shows up in the message.
     */
    public final CardsLocalRepository store;

}
