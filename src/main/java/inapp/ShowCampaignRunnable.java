/*
 * Runs one pending-record sync for a campaign marked SHOWN, building a SyncQueue and calling
 * syncPendingRecords on whichever thread runs it.
 */
package inapp;

import android.content.Context;
import app.config2.SdkInstance;
import app.session.SyncQueue;
import status.CampaignState;

public final class ShowCampaignRunnable implements Runnable {
    public final int kind;
    public final Context context;
    public final SdkInstance sdkInstance;
    public final CampaignState status;
    public final String campaignId;

    public ShowCampaignRunnable(Context context, SdkInstance sdkInstance, String campaignId, int kind) {
        // The state is fixed to SHOWN for every instance; callers choose only the context,
        // instance, campaign id and kind.
        CampaignState status = CampaignState.SHOWN;
        this.kind = kind;
        this.context = context;
        this.sdkInstance = sdkInstance;
        this.status = status;
        this.campaignId = campaignId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 passes true as the last SyncQueue argument; any other kind passes false.
                new SyncQueue(this.context, this.sdkInstance, this.status, this.campaignId, true).syncPendingRecords();
                return;
            default:
                new SyncQueue(this.context, this.sdkInstance, this.status, this.campaignId, false).syncPendingRecords();
                return;
        }
    }
}
