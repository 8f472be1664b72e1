/*
 * Hands out the one InstanceMetaSerializer.INSTANCE each time a serializer is requested.
 */
package models;

import kotlinx.serialization.KSerializer;

public final class InstanceMetaCompanion {
    public final KSerializer serializer() {
        return InstanceMetaSerializer.INSTANCE;
    }
}
