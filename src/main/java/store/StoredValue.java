package store;

/** A value read back from the key-value store. */
public final class StoredValue {
    public final String key;
    public final String value;

    public StoredValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
