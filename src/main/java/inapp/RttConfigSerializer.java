package inapp;

import functions.MessageSupplier;
import nudges.NudgePosition;

/**
 * The test in-app helper's log line when a nudge is shown at a position.
 */
public final class RttConfigSerializer implements MessageSupplier {
    public final NudgePosition position;
    public final int kind;

    public RttConfigSerializer(NudgePosition position, int kind) {
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return "InApp_9.1.1_TestInAppEventHelper trackShowNudgeEvent() : position: " + position;
    }
}
