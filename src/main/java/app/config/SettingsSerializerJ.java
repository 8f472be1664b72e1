package app.config;

public final class SettingsSerializerJ {
    public final ap.b_2 serializer() {
        return CampaignSerializer.INSTANCE;
    }
}
