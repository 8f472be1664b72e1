package app.config2;

public final class CompanionV{

    public final serialization.Serializer serializer(){
        // Returns the one shared ModuleInfoSerializer instance on every call.
        return ModuleInfoSerializer.INSTANCE;
    }
}
