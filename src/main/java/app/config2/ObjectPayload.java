/*
 * Wraps any object, null included, as a PayloadValue without checking or copying it.
 */
package app.config2;

/**
 * @param value payload value
 */
public final class ObjectPayload implements PayloadValue {

    public final Object value;

    public ObjectPayload(Object value) {
        super();
        this.value = value;
    }
}
