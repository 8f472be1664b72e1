package models;

import codec.Serializer;

public final class InstanceMetaCompanion {
    /**
     * Always returns the shared InstanceMetaSerializer instance; no serializer is created per
     * call.
     */
    public final Serializer serializer() {
        return InstanceMetaSerializer.INSTANCE;
    }
}
