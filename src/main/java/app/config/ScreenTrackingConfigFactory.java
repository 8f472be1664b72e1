package app.config;

import core.serial.ConfigSerializer;

public final class ScreenTrackingConfigFactory {
    public static TrackingConfig createDefault() {
        return new TrackingConfig(true, true, rn.q_2.a, new PrivacyConfigBuilder());
    }

    public final ap.b_2 serializer() {
        return new ConfigSerializer(2);
    }
}
