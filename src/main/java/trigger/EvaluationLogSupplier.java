package trigger;

import app.config2.Event;
import core.trigger.CampaignHandler;
import functions.MessageSupplier;

/** Log text of a tracked event's evaluation: 1 when it starts, any other value when it ends. */
public final class EvaluationLogSupplier implements MessageSupplier {
    public final CampaignHandler owner;
    public final Event event;
    public final int messageId;

    public EvaluationLogSupplier(CampaignHandler owner, Event event, int messageId) {
        this.owner = owner;
        this.event = event;
        this.messageId = messageId;
    }

    @Override
    public Object invoke() {
        return messageId == 1 ? owner.tag + " onEventPerformed() : Evaluating event " + event
                : owner.tag + " onEventPerformed() : Event evaluation completed " + event;
    }
}
