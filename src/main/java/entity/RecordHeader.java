package entity;

import java.util.Set;

/** What the eligibility checks read of an in-app campaign: its id, nudge position and orientations. */
public final class RecordHeader {
    public final String campaignId;
    public final Object position;
    public final Set supportedOrientations;

    public RecordHeader(String campaignId, Object position, Set supportedOrientations) {
        this.campaignId = campaignId;
        this.position = position;
        this.supportedOrientations = supportedOrientations;
    }
}
