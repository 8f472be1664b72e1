package app.config2;

public final class SerializerHolder{

    /**
     * Serializer for ConfigPayload, reached through ConfigPayload.Companion on every call.
     */
    public final serialization.Serializer serializer(){
        return ConfigPayloadSerializer.INSTANCE;
    }
}
