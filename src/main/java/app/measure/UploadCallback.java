package app.measure;

import java.util.Map;

/** Told of an upload's result. */
public interface UploadCallback {
    void writeAcknowledgmentAtomic(String metaData, int partNumber, Throwable failure, byte[] contentDigest, Map<?, ?> failures);
}
