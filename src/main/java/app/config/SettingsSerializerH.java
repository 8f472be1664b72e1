package app.config;

import core.serial.ConfigSerializer;

public final class SettingsSerializerH {
    public final ap.b_2 serializer() {
        return new ConfigSerializer(1);
    }
}
