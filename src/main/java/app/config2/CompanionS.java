package app.config2;

public final class CompanionS{

    public final serialization.Serializer serializer(){
        // Returns the one shared IntegrationMetaSerializer instance on every call.
        return IntegrationMetaSerializer.INSTANCE;
    }
}
