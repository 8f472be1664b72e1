package defaults;

/** A default entry chosen by its id. */
public final class DefaultEntry {
    public final int id;

    public DefaultEntry(int id) {
        this.id = id;
    }
}
