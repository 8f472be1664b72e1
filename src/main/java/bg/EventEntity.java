package bg;

/**
 * One tracked event as stored: row id, time and its JSON text.
 */
public final class EventEntity {
    public final long id;
    public final long time;
    public final String json;

    public EventEntity(long id, long time, String json) {
        this.id = id;
        this.time = time;
        this.json = json;
    }

    @Override
    public String toString() {
        return "EventEntity(id=" + id + ", time=" + time + ", json=" + json + ")";
    }
}
