/*
 * Returns the shared CampaignSerializer instance on every call.
 */
package app.config;

public final class SettingsSerializerJ {
    public final kotlinx.serialization.KSerializer serializer() {
        return CampaignSerializer.INSTANCE;
    }
}
