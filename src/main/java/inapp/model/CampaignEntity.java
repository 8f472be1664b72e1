package inapp.model;

import rules.DisplayRules;

/**
 * A stored in-app campaign. The log text names it InAppCampaignData and reads its meta as
 * campaignMeta.
 */
public final class CampaignEntity {

    public final Meta meta;

    public CampaignEntity(Meta meta) {
        this.meta = meta;
    }

    public Meta getCampaignMeta() {
        return meta;
    }

    /** The campaign's id and the rules that say where it may be shown. */
    public static final class Meta {

        public final String campaignId;

        public final Rules rules;

        public Meta(String campaignId, Rules rules) {
            this.campaignId = campaignId;
            this.rules = rules;
        }
    }

    /** The display filter: the contexts the campaign needs. */
    public static final class Rules {

        public final DisplayRules filter;

        public Rules(DisplayRules filter) {
            this.filter = filter;
        }
    }
}
