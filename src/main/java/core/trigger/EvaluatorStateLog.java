/*
 * Maps a message id to a fixed log line for a CampaignHandler, prefixed with its tag. Each line
 * names either deleteModuleData() or initializeModule().
 */
package core.trigger;

import functions.MessageSupplier;

/** Log text of a module's start and reset: 1 to 3 deleting its data, 21 to 24 loading its campaigns. */
public final class EvaluatorStateLog implements MessageSupplier {
    public final CampaignHandler owner;
    public final int messageId;

    public EvaluatorStateLog(CampaignHandler owner, int messageId) {
        this.owner = owner;
        this.messageId = messageId;
    }

    @Override
    public Object invoke() {
        // Only 1, 2, 3, 21, 22 and 23 have their own text. Every other id, 24 included, falls to
        // the default, which names initializeModule() with nothing after the colon. Any
        // deleteModuleData() id outside 1 to 3 would therefore be logged under initializeModule().
        switch (messageId) {
            case 1:
                return owner.tag + " deleteModuleData() : Deleting module data";
            case 2:
                return owner.tag + " deleteModuleData() : Module data deleted";
            case 3:
                return owner.tag + " deleteModuleData() : ";
            case 21:
                return owner.tag + " initializeModule() : Loading stored campaigns";
            case 22:
                return owner.tag + " initializeModule() : Campaign path expired";
            case 23:
                return owner.tag + " initializeModule() : Module initialized";
            default:
                return owner.tag + " initializeModule() : ";
        }
    }
}
