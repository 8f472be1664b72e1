/*
 * Holds five long sync intervals, one per trigger (app open, inbox, pull to refresh, user
 * activity, immediate), as an immutable value with field-by-field equals, hashCode and toString.
 */
package app.card;

public final class SyncInterval {
    public final long appOpen;
    public final long appInbox;
    public final long pullToRefresh;
    public final long userActivity;

    public final long immediate;

    public SyncInterval(final long appOpen, final long appInbox, final long pullToRefresh, final long userActivity, final long immediate) {

        this.appOpen = appOpen;
        this.appInbox = appInbox;
        this.pullToRefresh = pullToRefresh;
        this.userActivity = userActivity;
        this.immediate = immediate;
    }
    /**
     * Two instances are equal only when all five fields match; the nested checks stop at the first
     * differing field and fall through to false.
     */
    public final boolean equals(final Object object) {

        if (this == object) {
            return true;
        }
        if (!(object instanceof SyncInterval)) {
            return false;
        }
        final SyncInterval syncInterval = (SyncInterval)object;

        if (this.appOpen == syncInterval.appOpen) {
            if (this.appInbox == syncInterval.appInbox) {
                if (this.pullToRefresh == syncInterval.pullToRefresh) {
                    if (this.userActivity == syncInterval.userActivity) {

                        return (this.immediate == syncInterval.immediate);
                    }
                }
            }
        }
        return false;
    }
    /**
     * Folds each long to an int as (int)(v ^ v >>> 32) and combines them in field order with
     * multiplier 31; for example, appOpen 1 with the rest 0 gives 1*31^4 = 923521. Any field added
     * to equals must be folded in here too.
     */
    public final int hashCode() {
        final long appOpen = this.appOpen;
        final long appInbox = this.appInbox;
        final long pullToRefresh = this.pullToRefresh;
        final long userActivity = this.userActivity;
        final long userActivity2 = this.immediate;




        return (((((((int)(appOpen ^ appOpen >>> 32) * 31 + (int)(appInbox ^ appInbox >>> 32)) * 31 + (int)(pullToRefresh ^ pullToRefresh >>> 32)) * 31 + (int)(userActivity ^ userActivity >>> 32)) * 31 + (int)(userActivity2 ^ userActivity2 >>> 32))));
    }
    /**
     * Prints all five values in field order.
     */
    public final String toString() {
        final StringBuilder sb = new StringBuilder("SyncInterval(appOpen=");
        sb.append(this.appOpen);
        sb.append(", appInbox=");
        sb.append(this.appInbox);
        sb.append(", pullToRefresh=");
        sb.append(this.pullToRefresh);
        sb.append(", userActivity=");
        sb.append(this.userActivity);
        sb.append(", immediate=");
        sb.append(this.immediate);
        sb.append(')');
        return sb.toString();
    }
}
