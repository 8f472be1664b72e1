package content;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/** A piece of app content that an event is about, sent as its JSON fields. */
public final class ContentItem {
    public final Map<String, Object> fields = new LinkedHashMap<>();

    public JSONObject toJson() {
        return new JSONObject(fields);
    }
}
