/*
 * Supplies log text about a test in-app campaign for the push-to-in-app handler, joining the
 * handler's tag with the whole InAppCampaign.
 */
package inapp;

import functions.MessageSupplier;
import campaign.InAppCampaign;

public final class TestInAppLog implements MessageSupplier {
    public final int messageId;
    public final InAppCampaign testCampaign;
    public final PushToInAppHandler manager;

    public TestInAppLog(PushToInAppHandler pushToInAppHandler, InAppCampaign inAppCampaign, int i) {
        this.messageId = i;
        this.manager = pushToInAppHandler;
        this.testCampaign = inAppCampaign;
    }

    @Override // functions.MessageSupplier
    public final Object invoke() {
        InAppCampaign inAppCampaign = this.testCampaign;
        PushToInAppHandler pushToInAppHandler = this.manager;
        // Id 0 gives the shownInApp text and any other id the showTestInApp text; the campaign is
        // appended by string conversion, so a null campaign prints as "null".
        switch (this.messageId) {
            case 0:
                return pushToInAppHandler.tag + " shownInApp() : " + inAppCampaign;
            default:
                return pushToInAppHandler.tag + " showTestInApp(): Trying to Show TestInApp : " + inAppCampaign;
        }
    }
}
