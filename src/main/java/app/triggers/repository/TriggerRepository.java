/*
 * Contract for triggered-campaign records: inserting, updating, expiring and deleting them by
 * campaign id or module, listing them by module, checking existence and reading their stored
 * trigger path JSON.
 */
package app.triggers.repository;

import java.util.List;

import org.json.JSONObject;

import core.model.Campaign;
import model.CampaignData;

public interface TriggerRepository {

    void updateExpiry(String path, long time);

    List getCampaignIds(Campaign module);

    List getCampaigns(Campaign module);

    void updateCampaign(CampaignData campaignData);

    void deleteCampaign(String path);

    void deleteCampaignsByModule(Campaign module);

    boolean isTriggered(String path);

    void insertCampaign(CampaignData campaignData);

    JSONObject getTriggerPath(String path);
}
