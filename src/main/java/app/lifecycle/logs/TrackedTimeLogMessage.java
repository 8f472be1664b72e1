/*
 * Formats a log line carrying a timestamp, where the kind also decides which type the untyped
 * owner must be.
 */
package app.lifecycle.logs;

import campaign.CampaignStore;

import app.events.CampaignMeta;

import functions.MessageSupplier;

public final class TrackedTimeLogMessage implements MessageSupplier {
    public final int kind;
    public final Object owner;
    public final long time;

    public TrackedTimeLogMessage(Object obj, int i, long j) {
        this.kind = i;
        this.owner = obj;
        this.time = j;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        long j = this.time;
        Object obj = this.owner;
        // Kind 0 casts the owner to CampaignMeta and any other kind casts it to CampaignStore, so
        // a mismatched owner throws ClassCastException only when invoke runs. With kind 0 and time
        // 1500, the line ends "Last Tracked time: 1500".
        switch (i) {
            case 0:
                return ((CampaignMeta) obj).tag + " trackNotificationPermissionIfRequired() : Last Tracked time: " + j;
            default:
                return ((CampaignStore) obj).logTag + " isLatestNotification() : previousSentTime: " + j;
        }
    }
}
