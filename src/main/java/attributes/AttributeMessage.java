/*
 * Builds the log text for an attribute on invoke. Kind 0 labels it a unique id, and any other kind
 * labels it an alias.
 */
package attributes;

import app.config2.Attribute;
import functions.MessageSupplier;

/**
 * The attribute being handled, as log data.
 */
public final class AttributeMessage implements MessageSupplier {
    public final Attribute attribute;
    public final int kind;

    public AttributeMessage(Attribute attribute, int kind) {
        this.attribute = attribute;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return (kind == 0 ? "unique id: " : "alias: ") + attribute;
    }
}
