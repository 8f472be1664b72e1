/*
 * Produces log messages for a MoEventRecorder on demand by joining its tag with a fixed
 * method-name text picked by selector. Selectors 1 and 2 give the same text, as do 3 and 5. Any
 * value of 9 or more gives the getCardCategories() text. The text is built only when invoke() is
 * called.
 */
package app.session;

import text.StringUtils;

import app.tasks3.MoEventRecorder;

import functions.MessageSupplier;

public final class InboxLogSupplier implements MessageSupplier {
    public final int selector;
    public final MoEventRecorder this$0;

    public InboxLogSupplier(MoEventRecorder recorder, int i) {
        this.selector = i;
        this.this$0 = recorder;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return StringUtils.concat(new StringBuilder(), this.this$0.tag, " trackCardClicked() : ");
            case 1:
                return StringUtils.concat(new StringBuilder(), this.this$0.tag, " onInboxGoingToBackground() : ");
            case 2:
                return StringUtils.concat(new StringBuilder(), this.this$0.tag, " onInboxGoingToBackground() : ");
            case 3:
                return StringUtils.concat(new StringBuilder(), this.this$0.tag, " deleteCard() : ");
            case 4:
                return StringUtils.concat(new StringBuilder(), this.this$0.tag, " onInboxOpen() : ");
            case 5:
                return StringUtils.concat(new StringBuilder(), this.this$0.tag, " deleteCard() : ");
            case 6:
                return StringUtils.concat(new StringBuilder(), this.this$0.tag, " getCardForCategory() : ");
            case 7:
                return StringUtils.concat(new StringBuilder(), this.this$0.tag, " getUnClickedCardCount() : ");
            case 8:
                return StringUtils.concat(new StringBuilder(), this.this$0.tag, " getNewCardCount() : ");
            // The default also catches out-of-range selectors, so an unexpected selector yields
            // this text rather than an error.
            default:
                return StringUtils.concat(new StringBuilder(), this.this$0.tag, " getCardCategories() : ");
        }
    }
}
