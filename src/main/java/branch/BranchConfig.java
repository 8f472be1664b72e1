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
}
