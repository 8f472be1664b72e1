package bg;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One stored batch of data points waiting to be sent: row id (-1 before it is stored), the batch
 * JSON, its batch id, and how often and why the backend refused it.
 */
public final class BatchEntity {
    public final long id;
    public final JSONObject payload;
    public final String batchId;
    public int retryCount;
    public final JSONArray retryReasons = new JSONArray();

    public BatchEntity(long id, JSONObject payload, String batchId) {
        this.id = id;
        this.payload = payload;
        this.batchId = batchId;
    }
}
