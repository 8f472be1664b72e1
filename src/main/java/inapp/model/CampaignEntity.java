package inapp.model;

import rules.DisplayRules;

/**
 * A stored in-app campaign. The log text names it InAppCampaignData and reads its meta as
 * campaignMeta.
 */
public final class CampaignEntity {

    public final Meta meta;

    /** The campaign's JSON as the server sent it; a self-handled campaign hands its "payload" value to the app. */
    public final String payload;

    public CampaignEntity(Meta meta, String payload) {
        this.meta = meta;
        this.payload = payload;
    }

    public Meta getCampaignMeta() {
        return meta;
    }

    /** The campaign's id and the rules that say where it may be shown. */
    public static final class Meta {

        public final String campaignId;

        public final Rules rules;

        public final DeliveryControl deliveryControl;

        /** Seconds after which a shown campaign is dismissed; 0 keeps it. */
        public final long dismissInterval;

        public Meta(String campaignId, Rules rules, DeliveryControl deliveryControl, long dismissInterval) {
            this.campaignId = campaignId;
            this.rules = rules;
            this.deliveryControl = deliveryControl;
            this.dismissInterval = dismissInterval;
        }
    }

    /** When the campaign is shown: [delay] seconds after it becomes due. */
    public static final class DeliveryControl {

        public final long delay;

        public DeliveryControl(long delay) {
            this.delay = delay;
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
