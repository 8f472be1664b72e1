/*
 * Declares the campaign storage contract: look up, insert, update and delete campaign records by
 * id, name or bundle, mark a campaign in the inbox, insert template payloads, and read and write a
 * push permission request count through paired methods.
 */
package campaign;

import android.os.Bundle;

import app.payload.CampaignData;

public interface CampaignStorage {
    void clearData();

    boolean doesCampaignExist(String campaignId);

    CampaignData getCampaignById(String campaignId);

    CampaignData getCampaignByName(String name);

    String getStorageName();

    String getTableName();

    int getPushPermissionRequestCount();

    long insertTemplate(long time, String campaignId, String payload);

    boolean isLatestNotification();

    long storeCampaign(CampaignData campaignData);

    void deleteCampaign(String campaignId);

    void markCampaignInInbox(String campaignId);

    void setNotificationsEnabled(boolean enabled);

    void updatePushPermissionRequestCount(int count);

    long findCampaignRowId(String campaignId);

    int updateCampaignFromBundle(Bundle bundle);

    long updateCampaign(CampaignData campaignData);
}
