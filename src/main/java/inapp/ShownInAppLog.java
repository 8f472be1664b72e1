/*
 * Supplies fixed log texts for the push-to-in-app handler, each made of the handler's tag followed
 * by a phrase picked by messageId; no other handler state is read.
 */
package inapp;

import functions.MessageSupplier;
import text.StringUtils;

public final class ShownInAppLog implements MessageSupplier {
    public final int messageId;
    public final PushToInAppHandler manager;

    public ShownInAppLog(PushToInAppHandler pushToInAppHandler, int i) {
        this.messageId = i;
        this.manager = pushToInAppHandler;
    }

    @Override // functions.MessageSupplier
    public final Object invoke() {
        PushToInAppHandler pushToInAppHandler = this.manager;
        // Ids 0 and 1 belong to shownInApp, 2 to the new test meta path, and 3 or any other id to
        // the legacy meta path of getTestInAppDataFromPushPayload.
        switch (this.messageId) {
            case 0:
                return StringUtils.concat(new StringBuilder(), pushToInAppHandler.tag, " shownInApp() : ");
            case 1:
                return StringUtils.concat(new StringBuilder(), pushToInAppHandler.tag, " shownInApp(): Push Payload moe_cid_attr Attribute Not found ");
            case 2:
                return StringUtils.concat(new StringBuilder(), pushToInAppHandler.tag, " getTestInAppDataFromPushPayload() : New TestInApp Meta");
            default:
                return StringUtils.concat(new StringBuilder(), pushToInAppHandler.tag, " getTestInAppDataFromPushPayload() : Legacy meta");
        }
    }
}
