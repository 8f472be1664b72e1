package campaign;

import app.cards.MarshallingHelper;
import functions.MessageSupplier;
import text.StringUtils;

/**
 * Marshalling log text, with tag read when invoke runs. Types 0 and 1 are specific. Every other
 * value, including negatives, yields the jsonToBundle message.
 */
public final class CampaignCursorLog implements MessageSupplier {
    // Selects which log message this supplier produces.
    public final int type;
    public final MarshallingHelper helper;

    public CampaignCursorLog(MarshallingHelper marshallingHelper, int type) {
        this.type = type;
        this.helper = marshallingHelper;
    }

    @Override // functions.MessageSupplier
    public final Object invoke() {
        int i = this.type;
        MarshallingHelper marshallingHelper = this.helper;
        switch (i) {
            case 0:
                return StringUtils.concatenate(new StringBuilder(), marshallingHelper.tag, " cursorToTemplateCampaignEntity(): ");
            case 1:
                return StringUtils.concatenate(new StringBuilder(), marshallingHelper.tag, " notificationBundleFromCursor() : ");
            default:
                return StringUtils.concatenate(new StringBuilder(), marshallingHelper.tag, " jsonToBundle() : ");
        }
    }
}
