package campaigns;

/** An auto-dismiss callback posted for a campaign on one activity. */
public final class ScheduledCallback {
    public final String campaignId;
    public final Runnable runnable;

    public ScheduledCallback(String campaignId, Runnable runnable) {
        this.campaignId = campaignId;
        this.runnable = runnable;
    }
}
