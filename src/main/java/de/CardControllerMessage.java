/*
 * Supplies log prefixes for CardController operations. Each prefix is built from the controller's
 * tag and a method name, and the text is only assembled when invoke() is called.
 */
package de;

import functions.MessageSupplier;
import text.StringUtils;

public final class CardControllerMessage implements MessageSupplier {
    public final int messageId;
    public final CardController controller;

    public CardControllerMessage(CardController controller, int messageId) {
        this.messageId = messageId;
        this.controller = controller;
    }

    @Override  // bo.MessageSupplier
    public final Object invoke() {
        // Ids come in pairs that share the same text: 0 and 1 are syncData(), 2 and 3 are
        // clearData(), and 4 and 5 are trackCardDelivered(). Id 6 is updateCardState(). Id 7 and
        // any id above 7 give onLogout(), so an out-of-range id still returns a valid onLogout
        // prefix instead of failing.
        switch(this.messageId) {
            case 0: {
                return StringUtils.appendAll(new StringBuilder(), this.controller.tag, " syncData() : ");
            }
            case 1: {
                return StringUtils.appendAll(new StringBuilder(), this.controller.tag, " syncData() : ");
            }
            case 2: {
                return StringUtils.appendAll(new StringBuilder(), this.controller.tag, " clearData() : ");
            }
            case 3: {
                return StringUtils.appendAll(new StringBuilder(), this.controller.tag, " clearData() : ");
            }
            case 4: {
                return StringUtils.appendAll(new StringBuilder(), this.controller.tag, " trackCardDelivered() : ");
            }
            case 5: {
                return StringUtils.appendAll(new StringBuilder(), this.controller.tag, " trackCardDelivered() : ");
            }
            case 6: {
                return StringUtils.appendAll(new StringBuilder(), this.controller.tag, " updateCardState() : ");
            }
            case 7: {
                return StringUtils.appendAll(new StringBuilder(), this.controller.tag, " onLogout() : ");
            }
            default: {
                return StringUtils.appendAll(new StringBuilder(), this.controller.tag, " onLogout() : ");
            }
        }
    }
}
