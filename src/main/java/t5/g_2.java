package t5;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.flutter.plugin.common.EventChannel;

/**
 * Hands a request's data to the Flutter side: y is the sink waiting for it, z the data that came
 * before a sink waited, A the error that came before a sink waited.
 */
public final class g_2 {
    public final Converter a = new Converter();
    public EventChannel.EventSink y;
    public Object z;
    public Object A;

    /** Turns JSON into the maps and lists that the Flutter side takes. */
    public static final class Converter {
        public Map<String, Object> u(JSONObject json) throws JSONException {
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, value(json.get(key)));
            }
            return map;
        }

        private Object value(Object value) throws JSONException {
            if (value instanceof JSONObject) {
                return u((JSONObject) value);
            }
            if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(value(array.get(i)));
                }
                return list;
            }
            return value == JSONObject.NULL ? null : value;
        }
    }
}
