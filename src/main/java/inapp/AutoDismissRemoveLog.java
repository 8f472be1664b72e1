/*
 * Supplies the log line for removing an auto-dismiss callback, built from the manager's tag and
 * the campaign id carried by the ScheduledCallback.
 */
package inapp;

import functions.MessageSupplier;
import campaigns.ScheduledCallback;

public final class AutoDismissRemoveLog implements MessageSupplier {
    public final int messageId;
    public final ScheduledCallback info;
    public final InAppDismissManager manager;

    public AutoDismissRemoveLog(InAppDismissManager manager, ScheduledCallback info, int i) {
        this.messageId = i;
        this.manager = manager;
        this.info = info;
    }

    @Override // functions.MessageSupplier
    public final Object invoke() {
        ScheduledCallback scheduledCallback = this.info;
        InAppDismissManager inAppDismissManager = this.manager;
        // Both branches build identical text, so the result does not depend on messageId; info
        // must be non-null when invoke runs, since its campaignId is read directly.
        switch (this.messageId) {
            case 0:
                return inAppDismissManager.tag + " removeAutoDismissRunnable() : removing callback for " + scheduledCallback.campaignId;
            default:
                return inAppDismissManager.tag + " removeAutoDismissRunnable() : removing callback for " + scheduledCallback.campaignId;
        }
    }
}
