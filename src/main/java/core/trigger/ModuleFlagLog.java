/*
 * Supplies the log line for a module marked initialized: the owning ModuleCacheManager's tag,
 * markInitialized() and the module.
 */
package core.trigger;

import functions.MessageSupplier;

/** Log text of a module marked initialized. */
public final class ModuleFlagLog implements MessageSupplier {
    public final ModuleCacheManager owner;
    public final core.model.Campaign module;

    public ModuleFlagLog(ModuleCacheManager owner, core.model.Campaign module) {
        this.owner = owner;
        this.module = module;
    }

    @Override
    public Object invoke() {
        return owner.tag + " markInitialized() : module = " + module;
    }
}
