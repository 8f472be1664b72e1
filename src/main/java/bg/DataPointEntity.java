package bg;

/**
 * One tracked data point as stored: row id, time and its JSON text.
 */
public final class DataPointEntity {
    public final long id;
    public final long time;
    public final String details;

    public DataPointEntity(long id, long time, String details) {
        this.id = id;
        this.time = time;
        this.details = details;
    }
}
