/*
 * Supplies log lines for ModuleCacheManager calls on one module. The message id picks the method
 * name, and the line is the manager's tag, that name and the module.
 */
package core.trigger;

import functions.MessageSupplier;

/** Log text of a ModuleCacheManager call on one module, messageId naming the call. */
public final class ScreenStartTask implements MessageSupplier {
    public final ModuleCacheManager owner;
    public final core.model.Campaign module;
    public final int messageId;

    public ScreenStartTask(ModuleCacheManager owner, core.model.Campaign module, int messageId) {
        this.owner = owner;
        this.module = module;
        this.messageId = messageId;
    }

    @Override
    public Object invoke() {
        String method;
        // Ids 1 to 4 pick clearModuleCache, getCampaigns, getPayloads and isInitialized in that
        // order. Any other id, 0 or 5 alike, names clearTransientState.
        switch (messageId) {
            case 1:
                method = " clearModuleCache() : module = ";
                break;
            case 2:
                method = " getCampaigns() : module = ";
                break;
            case 3:
                method = " getPayloads() : module = ";
                break;
            case 4:
                method = " isInitialized() : module = ";
                break;
            default:
                method = " clearTransientState() : module = ";
        }
        // For example, id 2 with module IN_APP gives "<tag> getCampaigns() : module = IN_APP".
        return owner.tag + method + module;
    }
}
