package app.config2;

public final class CompanionO{

    public final serialization.Serializer serializer() {
        // Returns the one shared InSessionAttributesSerializer instance on every call.
        return InSessionAttributesSerializer.INSTANCE;
    }
}
