/*
 * Builds a log prefix from the ModuleContext's tag: kind 0 names addAttribute(), and any other
 * kind names processObjectAttribute().
 */
package attribute;

import functions.MessageSupplier;

import text.StringUtils;

import app.tasks3.ModuleContext;

public final class AttributeLogMessage implements MessageSupplier {
    public final ModuleContext holder;
    public final int kind;

    public AttributeLogMessage(ModuleContext holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        ModuleContext moduleContext = this.holder;
        // Only 0 is matched explicitly, so negative or larger kinds fall through to default.
        switch(i) {
            case 0:
                return StringUtils.concat(new StringBuilder(), (String) moduleContext.tag, " addAttribute() : ");
            default:
                return StringUtils.concat(new StringBuilder(), (String) moduleContext.tag, " processObjectAttribute() : ");
        }
    }

}
