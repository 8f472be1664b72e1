package mappers;

import inapp.Entity;

import model.Campaign;
import model.CampaignMeta;

/** Turns stored in-app campaign rows into campaigns. */
public final class CampaignMapper {
    private CampaignMapper() {
    }

    public static Campaign toCampaign(Entity entity) {
        return new Campaign(new CampaignMeta(entity.campaignId, entity.templateType), entity.state);
    }
}
