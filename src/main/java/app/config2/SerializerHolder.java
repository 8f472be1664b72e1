/*
 * Gives out ConfigPayloadSerializer.INSTANCE, which ConfigPayload exposes through its Companion
 * field.
 */
package app.config2;

public final class SerializerHolder{

    public final kotlinx.serialization.KSerializer serializer(){
        return ConfigPayloadSerializer.INSTANCE;
    }
}
