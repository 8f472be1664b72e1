/*
 * Hands out the shared LogoutDataSerializer INSTANCE as the serializer; every call returns that
 * same object.
 */
package account;

import kotlinx.serialization.KSerializer;

public final class LogoutDataCompanion {
    public final KSerializer serializer() {
        LogoutDataSerializer logoutDataSerializer = LogoutDataSerializer.INSTANCE;
        return logoutDataSerializer;
    }
}
