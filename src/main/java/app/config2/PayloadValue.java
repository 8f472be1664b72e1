package app.config2;

/**
 * The outcome of a request: an ObjectPayload on success, an ObjectPayloadAlt on failure.
 */
public interface PayloadValue {
}
