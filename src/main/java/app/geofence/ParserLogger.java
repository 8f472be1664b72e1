/*
 * Builds the log prefix for parse failures by joining the CampaignMeta tag with a parser method
 * label.
 */
package app.geofence;

import app.events.CampaignMeta;

import functions.MessageSupplier;
import text.StringUtils;

// Supplies the log message for the parse step selected by kind.
public final class ParserLogger implements MessageSupplier {
    public final int kind;
    public final CampaignMeta parser;

    public ParserLogger(CampaignMeta campaignMeta, int i) {
        this.kind = i;
        this.parser = campaignMeta;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        CampaignMeta campaignMeta = this.parser;
        // Kind 0 labels parseHitResponse(), kind 1 parseFetchResponse(), and any other value falls
        // to campaignFromJson(); GeofenceApiImpl passes 0 and 1.
        switch (i) {
            case 0:
                return StringUtils.buildMessage(new StringBuilder(), campaignMeta.tag, " parseHitResponse() : ");
            case 1:
                return StringUtils.buildMessage(new StringBuilder(), campaignMeta.tag, " parseFetchResponse() : ");
            default:
                return StringUtils.buildMessage(new StringBuilder(), campaignMeta.tag, " campaignFromJson() : ");
        }
    }
}
