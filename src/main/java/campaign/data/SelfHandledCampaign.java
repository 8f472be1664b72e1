/*
 * Describes a campaign the app displays itself: a payload string, a dismiss interval and the
 * display rules that govern it. All three fields take part in equals and hashCode.
 */
package campaign.data;

import rules.DisplayRules;

import kotlin.jvm.internal.Intrinsics;

public final class SelfHandledCampaign {
    public final DisplayRules displayRules;
    public final long dismissInterval;
    public final String payload;

    public SelfHandledCampaign(String payload, long dismissInterval, DisplayRules displayRules) {
        this.payload = payload;
        this.dismissInterval = dismissInterval;
        this.displayRules = displayRules;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof test also returns false for null, so no separate null check is needed.
        if (!(obj instanceof SelfHandledCampaign)) {
            return false;
        }
        SelfHandledCampaign selfHandledCampaign = (SelfHandledCampaign) obj;
        if (!Intrinsics.areEqual(this.payload, selfHandledCampaign.payload) || this.dismissInterval != selfHandledCampaign.dismissInterval || !Intrinsics.areEqual(this.displayRules, selfHandledCampaign.displayRules)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // hashCode needs payload and displayRules to be non-null, although equals compares them
        // null-safely.
        int hashCode = this.payload.hashCode() * 31;
        long interval = this.dismissInterval;
        // The long interval is folded to an int by XOR of its high and low halves, so an interval
        // of 1 contributes 1. The total is (payloadHash*31 + intervalHash)*31 + rulesHash.
        return this.displayRules.hashCode() + ((((int) (interval ^ (interval >>> 32))) + hashCode) * 31);
    }

    @Override
    public final String toString() {
        return "SelfHandledCampaign(payload=" + this.payload + ", dismissInterval=" + this.dismissInterval + ", displayRules=" + this.displayRules + ")";
    }
}
