/*
 * Supplies the default TrackingConfig, with both tracking flags true and no opted-out activity
 * classes, and a new ConfigSerializer built with 2.
 */
package app.config;

import core.serial.ConfigSerializer;

public final class ScreenTrackingConfigFactory {
    public static TrackingConfig createDefault() {
        return new TrackingConfig(true, true, kotlin.collections.SetsKt.emptySet(), new PrivacyConfigBuilder());
    }

    public final kotlinx.serialization.KSerializer serializer() {
        return new ConfigSerializer(2);
    }
}
