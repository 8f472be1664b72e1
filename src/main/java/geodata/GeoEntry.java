package geodata;

/** One stored fence: its id and its JSON. */
public final class GeoEntry {
    public final String key;
    public final String value;

    public GeoEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
