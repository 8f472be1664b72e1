package trigger;

import core.trigger.CampaignHandler;
import functions.MessageSupplier;

/** Log text of a tracked event that is not evaluated: 16 when the module is not ready, any other value on failure. */
public final class TriggerLogSupplier implements MessageSupplier {
    public final CampaignHandler owner;
    public final int messageId;

    public TriggerLogSupplier(CampaignHandler owner, int messageId) {
        this.owner = owner;
        this.messageId = messageId;
    }

    @Override
    public Object invoke() {
        return messageId == 16 ? owner.tag + " onEventPerformed() : Module not ready, caching the event"
                : owner.tag + " onEventPerformed() : ";
    }
}
