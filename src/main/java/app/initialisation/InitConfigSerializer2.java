/*
 * Returns the shared InitConfigSerializer instance on every call.
 */
package app.initialisation;

public final class InitConfigSerializer2 {
    public final kotlinx.serialization.KSerializer serializer() {
        return InitConfigSerializer.INSTANCE;
    }
}
