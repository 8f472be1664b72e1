/*
 * Returns the serializer supplied by Authority's companion.
 */
package network;

import kotlinx.serialization.KSerializer;

public final class SerializerCompanion {
    public final KSerializer serializer() {
        return Authority.Companion.serializer();
    }
}
