package app.activity;

import java.util.Map;

/**
 * A card's user activity from the server: show counts by id, click state and first seen and
 * delivered times (-1 when unknown).
 */
public final class UserActivity {
    public final Map showCounts;
    public final boolean isClicked;
    public final long firstSeenTime;
    public final long firstDeliveredTime;

    public UserActivity(Map showCounts, boolean isClicked, long firstSeenTime, long firstDeliveredTime) {
        this.showCounts = showCounts;
        this.isClicked = isClicked;
        this.firstSeenTime = firstSeenTime;
        this.firstDeliveredTime = firstDeliveredTime;
    }
}
