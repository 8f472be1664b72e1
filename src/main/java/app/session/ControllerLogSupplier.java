/*
 * Produces CardController log messages on demand: invoke() prefixes the controller's tag to a
 * fixed text chosen by selector, so no string is built if the logger never calls it. Selectors 0
 * to 5 map to specific texts, and every other value gives the generic onAppBackground() text.
 * CardDeliveryTask uses 1 and 2, CardController uses 3, and CardsSyncListener uses 5 and 6.
 */
package app.session;

import functions.MessageSupplier;

import text.StringUtils;

public final class ControllerLogSupplier implements MessageSupplier {
    public final int selector;
    public final CardController this$0;

    public ControllerLogSupplier(CardController c, int i) {
        this.selector = i;
        this.this$0 = c;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return StringUtils.concat(new StringBuilder(), this.this$0.tag, " initialise() : Initialising Controller for instance");
            case 1:
                return StringUtils.concat(new StringBuilder(), this.this$0.tag, " syncStatsIfRequired() : Will not sync stats now");
            case 2:
                return StringUtils.concat(new StringBuilder(), this.this$0.tag, " syncStatsIfRequired() : ");
            case 3:
                return StringUtils.concat(new StringBuilder(), this.this$0.tag, " getAllActiveCards(): ");
            case 4:
                return StringUtils.concat(new StringBuilder(), this.this$0.tag, " onAppOpen() : ");
            case 5:
                return StringUtils.concat(new StringBuilder(), this.this$0.tag, " onAppBackground() : SDK disabled.");
            default:
                return StringUtils.concat(new StringBuilder(), this.this$0.tag, " onAppBackground() : ");
        }
    }
}
