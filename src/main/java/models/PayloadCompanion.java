package models;

import codec.Serializer;

public final class PayloadCompanion {
    /**
     * Always returns the shared PayloadSerializer instance; no serializer is created per call.
     */
    public final Serializer serializer() {
        return PayloadSerializer.INSTANCE;
    }
}
