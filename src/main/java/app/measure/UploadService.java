/*
 * A single callback takes an upload's part number, failure, content digest and failures map.
 */
package app.measure;

import java.util.Map;

/** Handles an upload's result. */
public interface UploadService {
    void onResult(String metaData, int partNumber, Throwable failure, byte[] contentDigest, Map<?, ?> failures);
}
