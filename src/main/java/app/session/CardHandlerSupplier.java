/*
 * Supplies a message for a CardHandlerImpl lazily. invoke() passes the held instance to one of
 * four static methods chosen by selector, and every value of 3 or more falls to the default.
 */
package app.session;

import functions.MessageSupplier;

import com.moengage.cards.core.internal.CardHandlerImpl;

public final class CardHandlerSupplier implements MessageSupplier {
    public final int selector;
    public final CardHandlerImpl this$0;

    public CardHandlerSupplier(CardHandlerImpl impl, int i) {
        this.selector = i;
        this.this$0 = impl;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return CardHandlerImpl.a(this.this$0);
            case 1:
                return CardHandlerImpl.d(this.this$0);
            case 2:
                return CardHandlerImpl.c(this.this$0);
            default:
                return CardHandlerImpl.b(this.this$0);
        }
    }
}
