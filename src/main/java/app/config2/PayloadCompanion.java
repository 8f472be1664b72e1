package app.config2;

public final class PayloadCompanion{

    /**
     * Returns the one shared AttributeSerializer instance on every call.
     */
    public final kotlinx.serialization.KSerializer serializer() {
        return AttributeSerializer.INSTANCE;
    }
}
