/*
 * Builds a log line from the module context's tag followed by the name of a put-attribute method:
 * code 0 for dates, 1 for locations, and anything else for objects.
 */
package core.tasks;

import functions.MessageSupplier;

import app.tasks3.ModuleContext;

import text.StringUtils;

public final class PropertiesLogMessage implements MessageSupplier {
    public final int type;
    public final ModuleContext builder;

    public PropertiesLogMessage(ModuleContext builder, int type) {
        this.type = type;
        this.builder = builder;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        ModuleContext builder = this.builder;
        switch (type) {
            case 0:
                // The tag is cast to String, so a tag of any other type makes invoke throw
                // ClassCastException.
                return StringUtils.appendAll(new StringBuilder(), (String) builder.tag, " putAttrDate() ");
            case 1:
                return StringUtils.appendAll(new StringBuilder(), (String) builder.tag, " putAttrLocation() ");
            default:
                return StringUtils.appendAll(new StringBuilder(), (String) builder.tag, " putAttrObject() ");
        }
    }
}
