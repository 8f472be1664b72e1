/*
 * Groups the self-handled campaigns that belong to one account record. Equality compares the
 * account and then the campaign list with List equality, which checks the elements in order. The
 * hash combines both fields in the same order.
 */
package campaign.data;

import java.util.List;

import app.tasks3.MoEventRecorder;
import kotlin.jvm.internal.Intrinsics;

public final class SelfHandledCampaignsData {
    public final MoEventRecorder accountMeta;
    public final List campaigns;

    public SelfHandledCampaignsData(MoEventRecorder accountMeta, List campaigns) {
        this.accountMeta = accountMeta;
        this.campaigns = campaigns;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelfHandledCampaignsData)) {
            return false;
        }
        SelfHandledCampaignsData selfHandledCampaignsData = (SelfHandledCampaignsData) obj;
        // Both comparisons are null-safe, so two instances whose fields are both null are equal.
        if (!Intrinsics.areEqual(this.accountMeta, selfHandledCampaignsData.accountMeta) || !Intrinsics.areEqual(this.campaigns, selfHandledCampaignsData.campaigns)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Unlike equals, this requires both fields to be non-null; the result is accountMeta hash
        // times 31 plus the list hash.
        return this.campaigns.hashCode() + (this.accountMeta.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "SelfHandledCampaignsData(accountMeta=" + this.accountMeta + ", campaigns=" + this.campaigns + ")";
    }
}
