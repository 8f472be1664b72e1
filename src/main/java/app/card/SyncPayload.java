/*
 * Carries one sync result: a campaign JSON array, optional sync intervals, ids of deleted
 * campaigns, parsed cards, a full-sync flag and metadata.
 */
package app.card;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

import kotlin.jvm.internal.Intrinsics;

public final class SyncPayload {
    public final JSONArray campaigns;
    public final SyncInterval syncInterval;
    public final Set deletedCampaigns;
    public final List cards;
    public final boolean isFullSync;
    public final Map metaData;

    /**
     * Only deletedCampaigns is null-checked; cards must be passed as an ArrayList although the
     * field exposes it as a List, and every collection is kept by reference.
     */
    public SyncPayload(final JSONArray campaigns, final SyncInterval syncInterval, final Set deletedCampaigns, final ArrayList cards, final boolean isFullSync, final Map metaData) {
        Intrinsics.checkNotNullParameter(deletedCampaigns, "deletedCampaigns");
        this.campaigns = campaigns;
        this.syncInterval = syncInterval;
        this.deletedCampaigns = deletedCampaigns;
        this.cards = cards;
        this.isFullSync = isFullSync;
        this.metaData = metaData;
    }
}
