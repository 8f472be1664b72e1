/*
 * Builds screen-name tracking log lines by prefixing fixed text with the given CardController's
 * tag: code 0 marks tracking, 1 marks filtering, and any other code marks the case where no screen
 * names will be tracked.
 */
package core.tasks;

import functions.MessageSupplier;

import de.CardController;

import text.StringUtils;

public final class ScreenNameLogMessage implements MessageSupplier {
    public final int type;
    public final CardController helper;

    public ScreenNameLogMessage(CardController helper, int type) {
        this.type = type;
        this.helper = helper;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        CardController helper = this.helper;
        switch (type) {
            case 0:
                // The helper's tag is read when invoke runs, not at construction.
                return StringUtils.appendAll(new StringBuilder(), helper.tag, " trackScreenNames() : Tracking Screen Names ");
            case 1:
                return StringUtils.appendAll(new StringBuilder(), helper.tag, " getWhiteListedScreenNames(): Filtering Screen Names");
            default:
                return StringUtils.appendAll(new StringBuilder(), helper.tag,
                        " getWhiteListedScreenNames(): No Screen names will be tracked.");
        }
    }
}
