/*
 * Supplies log message prefixes on demand: each instance fixes a variant number and a card
 * controller, and invoke builds text from the controller's tag and a method label only when it is
 * called.
 */
package push.internal;

import de.CardController;

import functions.MessageSupplier;
import text.StringUtils;

public final class LogSupplier implements MessageSupplier {

    public final int variant;
    public final CardController holder;

    public LogSupplier(CardController holder, int variant) {
        this.variant = variant;
        this.holder = holder;
    }

    /**
     * Variant 0 picks hasTemplate(), 1 getText() and 2 actionButtonsFromJson(); any other number
     * falls to the default, so variant 7 or -1 both give the buttonFromJson() label.
     */
    public final Object invoke() {
        int i = this.variant;
        CardController cardController = this.holder;
        switch (i) {
            case 0:
                return StringUtils.concat(new StringBuilder(), cardController.tag, " hasTemplate() : ");
            case 1:
                return StringUtils.concat(new StringBuilder(), cardController.tag, " getText() : ");
            case 2:
                return StringUtils.concat(new StringBuilder(), cardController.tag, " actionButtonsFromJson() : ");
            default:
                return StringUtils.concat(new StringBuilder(), cardController.tag, " buttonFromJson() : ");
        }
    }

}
