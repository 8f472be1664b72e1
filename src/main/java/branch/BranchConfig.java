package branch;

/** The link service's settings: its base URL and the app's key. */
public final class BranchConfig {
    public static String baseUrl;
    public final String key;

    public BranchConfig(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /** The app's settings, with the key that its manifest gives under io.branch.sdk.BranchKey (null when none). */
    public static BranchConfig getInstance(android.content.Context context) {
        try {
            android.os.Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    android.content.pm.PackageManager.GET_META_DATA).metaData;
            return new BranchConfig(meta == null ? null : meta.getString("io.branch.sdk.BranchKey"));
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return new BranchConfig(null);
        }
    }
}
