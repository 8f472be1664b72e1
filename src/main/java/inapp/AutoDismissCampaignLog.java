/*
 * Supplies log text naming a campaign id during auto-dismiss handling, joining the manager's tag,
 * a fixed phrase and the id through MessageJoiner.
 */
package inapp;

import functions.MessageSupplier;
import app.util2.MessageJoiner;

public final class AutoDismissCampaignLog implements MessageSupplier {
    public final int messageId;
    public final String campaignId;
    public final InAppDismissManager manager;

    /**
     * str is the campaign id and i selects the message.
     */
    public AutoDismissCampaignLog(InAppDismissManager manager, String str, int i) {
        this.messageId = i;
        this.manager = manager;
        this.campaignId = str;
    }

    @Override // functions.MessageSupplier
    public final Object invoke() {
        String str = this.campaignId;
        InAppDismissManager inAppDismissManager = this.manager;
        // Id 0 yields the removeAutoDismissRunnable text; any other id yields the
        // clearAutoDismissCacheForActivity text.
        switch (this.messageId) {
            case 0:
                return MessageJoiner.join(new StringBuilder(), inAppDismissManager.tag, " removeAutoDismissRunnable() : Campaign-id:", str);
            default:
                return MessageJoiner.join(new StringBuilder(), inAppDismissManager.tag, " clearAutoDismissCacheForActivity() : removing auto dismiss runnable for Campaign-id: ", str);
        }
    }
}
