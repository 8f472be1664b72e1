package batching;

import kotlinx.serialization.json.JsonObject;

/** A stored batch of data to send: its row id, the batch JSON and the batch id. */
public final class DataBatch {
    public final long id;
    public final JsonObject batchData;
    public final String batchId;

    public DataBatch(long id, JsonObject batchData, String batchId) {
        this.id = id;
        this.batchData = batchData;
        this.batchId = batchId;
    }

    @Override
    public String toString() {
        return "DataBatch(id=" + id + ", batchData=" + batchData + ", batchId=" + batchId + ")";
    }
}
