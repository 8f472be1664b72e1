/*
 * A second PayloadValue wrapper with ObjectPayload's shape, accepting any object including null.
 */
package app.config2;

public final class ObjectPayloadAlt implements PayloadValue {

    public final Object value;

    public ObjectPayloadAlt(Object value) {
        super();
        this.value = value;
    }
}
