package buildinfo;

/** The version of the SDK's stored data, read when an instance initialises. */
public final class CleanupVersion {
    public static final int version = 1;

    private CleanupVersion() {
    }
}
