/*
 * Holds one app's eight option values as final fields, in constructor order; FirebaseInitTask
 * fills it from an initialised app's options.
 */
package firebasecore;

/** The Firebase options that the Dart side sends to initialise an app. */
public final class FirebaseOptionsData {
    public final String apiKey;
    public final String applicationId;
    public final String gcmSenderId;
    public final String projectId;
    public final String storageBucket;
    public final String databaseUrl;
    public final String gaTrackingId;
    /**
     * Null when no measurement id is stored under the app's name, since FirebaseInitTask takes it
     * from that map lookup.
     */
    public final String measurementId;

    public FirebaseOptionsData(String apiKey, String applicationId, String gcmSenderId, String projectId,
                               String storageBucket, String databaseUrl, String gaTrackingId, String measurementId) {
        this.apiKey = apiKey;
        this.applicationId = applicationId;
        this.gcmSenderId = gcmSenderId;
        this.projectId = projectId;
        this.storageBucket = storageBucket;
        this.databaseUrl = databaseUrl;
        this.gaTrackingId = gaTrackingId;
        this.measurementId = measurementId;
    }
}
