/*
 * Supplies a log message on demand: invoke joins the ApiManager's tag with the name of the method
 * being logged.
 */
package app.cards2;

import text.StringUtils;

import functions.MessageSupplier;

public final class CardsLogMessage implements MessageSupplier {
    public final ApiManager apiManager;
    public final int kind;

    @Override
    public final Object invoke() {
        // Kind 0 names deleteCards, 1 names syncStats and any other value names syncCards.
        switch (this.kind) {
            case 0:
                return StringUtils.concat(new StringBuilder(), this.apiManager.tag, " deleteCards() : ");
            case 1:
                return StringUtils.concat(new StringBuilder(), this.apiManager.tag, " syncStats() : ");
            default:
                return StringUtils.concat(new StringBuilder(), this.apiManager.tag, " syncCards() : ");
        }
    }

    public CardsLogMessage(ApiManager apiManager, int i) {
        this.kind = i;
        this.apiManager = apiManager;
    }
}
