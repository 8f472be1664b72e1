/*
 * Builds a template payload log line on demand by joining the store's logTag, a method label and
 * the detail text given at construction.
 */
package campaign;

import functions.MessageSupplier;
import app.util2.MessageJoiner;

public final class CampaignPayloadLog implements MessageSupplier {
    // Selects which log message this supplier produces.
    public final int type;
    public final CampaignStore store;
    public final String detail;

    public CampaignPayloadLog(CampaignStore campaignStore, String detail, int type) {
        this.type = type;
        this.store = campaignStore;
        this.detail = detail;
    }

    @Override // functions.MessageSupplier
    public final Object invoke() {
        int i = this.type;
        String detail = this.detail;
        CampaignStore campaignStore = this.store;
        // Only type 0 gives the getTemplatePayload() label; every other value, negatives included,
        // gives getTemplatePayloadCursor() with the same detail.
        switch (i) {
            case 0:
                return MessageJoiner.join(new StringBuilder(), campaignStore.logTag, " getTemplatePayload() : ", detail);
            default:
                return MessageJoiner.join(new StringBuilder(), campaignStore.logTag, " getTemplatePayloadCursor() : ", detail);
        }
    }
}
