/*
 * Bundles the seven identifiers an app is configured with, each fixed at construction. The hub
 * uses appId in its instance key.
 */
package startup;

/** The identifiers an app is set up with. */
public final class FirebaseOptions {
    public final String appId;
    public final String apiKey;
    public final String projectId;
    public final String storageBucket;
    public final String databaseUrl;
    public final String gaTrackingId;
    public final String gcmSenderId;

    /**
     * All seven arguments are strings matched by position, so two of them swapped still compiles
     * but breaks every use of them.
     */
    public FirebaseOptions(String appId, String apiKey, String projectId, String storageBucket, String databaseUrl,
                           String gaTrackingId, String gcmSenderId) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.projectId = projectId;
        this.storageBucket = storageBucket;
        this.databaseUrl = databaseUrl;
        this.gaTrackingId = gaTrackingId;
        this.gcmSenderId = gcmSenderId;
    }
}
