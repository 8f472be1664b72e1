package network;

import serialization.Serializer;

public final class SecondarySerializerCompanion {
    /**
     * Returns the shared AuthorityRequestSerializer instance rather than building one per call.
     */
    public final Serializer serializer() {
        return AuthorityRequestSerializer.INSTANCE;
    }
}
