package account;

import serializer.Serializer;

public final class LogoutDataCompanion {
    /**
     * Returns the shared LogoutDataSerializer.INSTANCE, not a new serializer.
     */
    public final Serializer serializer() {
        LogoutDataSerializer logoutDataSerializer = LogoutDataSerializer.INSTANCE;
        return logoutDataSerializer;
    }
}
