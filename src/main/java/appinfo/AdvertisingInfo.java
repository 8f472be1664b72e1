package appinfo;

/**
 * The app's meta that a batch records: its version code.
 */
public final class AdvertisingInfo {
    public final int version;

    public AdvertisingInfo(int version) {
        this.version = version;
    }
}
