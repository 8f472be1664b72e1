/*
 * Wraps a kotlinx JsonObjectBuilder: put adds or replaces an entry and returns whatever the
 * builder's put returns, and build turns the entries put so far into a JsonObject.
 */
package app.json;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectBuilder;

/**
 * A JSON object built one entry at a time.
 */
public final class JsonBuilder {
    public final JsonObjectBuilder builder = new JsonObjectBuilder();

    public final JsonElement put(String key, JsonElement element) {
        return this.builder.put(key, element);
    }

    public final JsonObject build() {
        return this.builder.build();
    }
}
