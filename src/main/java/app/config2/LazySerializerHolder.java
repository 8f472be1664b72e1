package app.config2;

public final class LazySerializerHolder {
    public final serialization.Serializer serializer() {
        // Returns whatever LazyHolder.lazySerializer holds, cast to Serializer.
        return (serialization.Serializer) LazyHolder.lazySerializer.getValue();
    }
}
