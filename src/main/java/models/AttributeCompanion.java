/*
 * Hands out the one AttributeSerializer.INSTANCE each time a serializer is requested.
 */
package models;

import kotlinx.serialization.KSerializer;

public final class AttributeCompanion {
    public final KSerializer serializer() {
        return AttributeSerializer.INSTANCE;
    }
}
