package testinapp;

/** One batch of test in-app events, sent under batchId. */
public final class TestInAppBatch {

    public final String batchId;

    public TestInAppBatch(String batchId) {
        this.batchId = batchId;
    }

    @Override
    public String toString() {
        return "TestInAppBatch(batchId=" + batchId + ")";
    }
}
