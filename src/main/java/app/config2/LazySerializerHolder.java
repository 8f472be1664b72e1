/*
 * Returns the value held in LazyHolder.lazySerializer, cast to KSerializer on each call.
 */
package app.config2;

public final class LazySerializerHolder {
    public final kotlinx.serialization.KSerializer serializer() {
        return (kotlinx.serialization.KSerializer) LazyHolder.lazySerializer.getValue();
    }
}
