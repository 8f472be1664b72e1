/*
 * Builds a canonical text of a JSON object by a recursive walk. Each object is rebuilt with its
 * keys ordered by a TreeMap, arrays keep their order, and strings are quoted by JSONObject.quote.
 */
package linking;

import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Writes JSON with the keys of every object in sorted order, so that equal content gives equal text. */
public final class JsonNormalizer {
    private JsonNormalizer() {
    }

    public static String normalize(JSONObject json) throws JSONException {
        // String.valueOf turns the returned StringBuilder into the text.
        return String.valueOf(sorted(json));
    }

    private static Object sorted(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            // TreeMap orders keys by String.compareTo, so {"b":1,"a":2} prints as {"a":2,"b":1}.
            TreeMap<String, Object> keys = new TreeMap<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                String key = it.next();
                keys.put(key, sorted(object.get(key)));
            }
            StringBuilder out = new StringBuilder("{");
            for (java.util.Map.Entry<String, Object> entry : keys.entrySet()) {
                // The builder holds only "{" until the first entry is added, so a length above 1
                // means a comma is needed. An empty object prints as {}.
                if (out.length() > 1) {
                    out.append(',');
                }
                out.append(JSONObject.quote(entry.getKey())).append(':').append(entry.getValue());
            }
            return out.append('}');
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            StringBuilder out = new StringBuilder("[");
            for (int i = 0; i < array.length(); i++) {
                if (i > 0) {
                    out.append(',');
                }
                // Nested results are StringBuilders, and append(Object) adds their text.
                out.append(sorted(array.get(i)));
            }
            return out.append(']');
        }
        // Numbers, booleans and JSONObject.NULL print through String.valueOf, so NULL prints as
        // null.
        return value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value);
    }
}
