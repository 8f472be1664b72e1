package app.inapp.view;

import functions.MessageSupplier;

/** Log text of the trigger evaluator's report to a test in-app session: 25 nothing to report, 18 attributes not attached. */
public final class InAppLogMessage implements MessageSupplier {
    public final int variant;

    public InAppLogMessage(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 18:
                return "TriggerEvaluator_2.0.0_ModuleCacheManager sendTriggerTestEvent() : Could not attach the event attributes";
            case 25:
                return "TriggerEvaluator_2.0.0_ModuleCacheManager sendTriggerTestEvent() : No failed condition for the test campaign";
            default:
                return "TriggerEvaluator_2.0.0_ModuleCacheManager sendTriggerTestEvent() : ";
        }
    }
}
