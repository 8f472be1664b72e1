package deliverylog;

import functions.MessageSupplier;

/**
 * The test in-app helper's log line when the test campaign failed to be delivered.
 */
public final class DeliveryFailureLogMessage implements MessageSupplier {
    public final int kind;
    public final String campaignId;
    public final String reason;

    public DeliveryFailureLogMessage(int kind, String campaignId, String reason) {
        this.kind = kind;
        this.campaignId = campaignId;
        this.reason = reason;
    }

    @Override
    public final Object invoke() {
        return "InApp_9.1.1_TestInAppEventHelper trackDeliveryFailure() : campaignId: " + campaignId + ", reason: " + reason;
    }
}
