package app.config2;

public final class CompanionL{

    public final serialization.Serializer serializer() {
        // Returns the one shared EventSerializer instance on every call.
        return EventSerializer.INSTANCE;
    }
}
