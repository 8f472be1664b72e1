/*
 * Returns the serializer supplied by AuthorityRequest's companion.
 */
package network;

import kotlinx.serialization.KSerializer;

public final class SecondarySerializerCompanion {
    public final KSerializer serializer() {
        return AuthorityRequest.Companion.serializer();
    }
}
