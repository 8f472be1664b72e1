package network;

import serialization.Serializer;

public final class SerializerCompanion {
    /**
     * Returns the shared AuthoritySerializer instance rather than building one per call.
     */
    public final Serializer serializer() {
        return AuthoritySerializer.INSTANCE;
    }
}
