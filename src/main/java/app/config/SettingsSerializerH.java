/*
 * Returns a new ConfigSerializer built with 1 on each call.
 */
package app.config;

import core.serial.ConfigSerializer;

public final class SettingsSerializerH {
    public final kotlinx.serialization.KSerializer serializer() {
        return new ConfigSerializer(1);
    }
}
