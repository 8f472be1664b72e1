/*
 * Reports this module to ModuleContract callers as one ModuleInfo with name trigger-evaluator,
 * version 2.0.0 and flag true.
 */
package core.trigger;

import java.util.List;

import app.config2.ModuleInfo;
import app.events.ModuleContract;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class TriggerModuleRegistrar implements ModuleContract {

    @Override
    public final List getModuleInfo() {
        ModuleInfo info = new ModuleInfo("trigger-evaluator", "2.0.0", true);
        return kotlin.collections.CollectionsKt.listOf(info);
    }
}
