package app.meta;

/**
 * The number a stored batch was given when it was created.
 */
public final class BatchMeta {
    public final long batchNumber;

    public BatchMeta(long batchNumber) {
        this.batchNumber = batchNumber;
    }
}
