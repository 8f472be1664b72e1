/*
 * Campaign storage that forwards each CampaignStorage call to a wrapped store and returns the
 * delegate's results unchanged. Several methods first run Kotlin null checks on their string or
 * payload arguments, so a null there throws before the delegate is reached. Apart from the
 * delegate reference it keeps no state, and savePayload is an extra entry point that sends a
 * bundle down the same path as updateCampaignFromBundle.
 */
package push.internal;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import campaign.CampaignStorage;
import campaign.CampaignStore;

import app.payload.CampaignData;

import app.config2.SdkInstance;

public final class DelegatingCampaignStore implements CampaignStorage {
    /**
     * All storage behaviour comes from this object; this class adds only the argument checks.
     */
    public final CampaignStorage delegate;

    /**
     * sdkInstance is only checked for null and is not kept, so a null one throws before the
     * delegate is assigned; campaignStore itself is not checked.
     */
    public DelegatingCampaignStore(CampaignStore campaignStore, SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.delegate = campaignStore;
    }

    /**
     * Same path as updateCampaignFromBundle, except that the int the delegate returns is dropped.
     */
    public final void savePayload(Bundle payload) {
        this.delegate.updateCampaignFromBundle(payload);
    }

    @Override
    public final void clearData() {
        this.delegate.clearData();
    }

    @Override
    public final boolean isLatestNotification() {
        return this.delegate.isLatestNotification();
    }

    @Override
    public final int getPushPermissionRequestCount() {
        return this.delegate.getPushPermissionRequestCount();
    }

    @Override
    public final String getTableName() {
        return this.delegate.getTableName();
    }

    @Override
    public final CampaignData getCampaignById(String str) {
        return this.delegate.getCampaignById(str);
    }

    @Override
    public final long storeCampaign(CampaignData campaignData) {
        // The check reports the argument under the name campaignPayload, which is the name a
        // null-argument exception shows.
        Intrinsics.checkNotNullParameter(campaignData, "campaignPayload");
        return this.delegate.storeCampaign(campaignData);
    }

    @Override
    public final void deleteCampaign(String str) {
        Intrinsics.checkNotNullParameter(str, "notificationTag");
        this.delegate.deleteCampaign(str);
    }

    @Override
    public final long insertTemplate(long j, String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "campaignId");
        return this.delegate.insertTemplate(j, str, str2);
    }

    @Override
    public final long findCampaignRowId(String str) {
        Intrinsics.checkNotNullParameter(str, "notificationId");
        return this.delegate.findCampaignRowId(str);
    }

    @Override
    public final CampaignData getCampaignByName(String str) {
        Intrinsics.checkNotNullParameter(str, "notificationId");
        return this.delegate.getCampaignByName(str);
    }

    @Override
    public final int updateCampaignFromBundle(Bundle bundle) {
        return this.delegate.updateCampaignFromBundle(bundle);
    }

    @Override
    public final void setNotificationsEnabled(boolean z) {
        this.delegate.setNotificationsEnabled(z);
    }

    @Override
    public final void markCampaignInInbox(String str) {
        Intrinsics.checkNotNullParameter(str, "campaignId");
        this.delegate.markCampaignInInbox(str);
    }

    @Override
    public final void updatePushPermissionRequestCount(int i) {
        this.delegate.updatePushPermissionRequestCount(i);
    }

    @Override
    public final String getStorageName() {
        return this.delegate.getStorageName();
    }

    @Override
    public final boolean doesCampaignExist(String str) {
        Intrinsics.checkNotNullParameter(str, "campaignId");
        return this.delegate.doesCampaignExist(str);
    }

    @Override
    public final long updateCampaign(CampaignData campaignData) {
        // Passed through without a null check, unlike storeCampaign, which checks its argument
        // first.
        return this.delegate.updateCampaign(campaignData);
    }
}
