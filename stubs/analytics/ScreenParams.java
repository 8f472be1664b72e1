package analytics;

/** Stand-in for the analytics service's app request (the analytics service is not rebuilt): the app id and its consent settings. */
public final class ScreenParams {
    public final String id;
    public final String consentSettings;

    public ScreenParams(String id, String consentSettings) {
        this.id = id;
        this.consentSettings = consentSettings;
    }
}
