package kotlin.jvm.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The project's merged helpers under this name: JSON conversions.
 */
public final class j_2 {

    private j_2() {
    }

    /** Throws NullPointerException with the message when the value is null. */
    public static void Q(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static JsonObject y1(JSONObject json) {
        LinkedHashMap<String, JsonElement> content = new LinkedHashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            content.put(key, toElement(json.opt(key)));
        }
        return new JsonObject(content);
    }

    public static JsonArray w1(JSONArray array) {
        ArrayList<JsonElement> content = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            content.add(toElement(array.opt(i)));
        }
        return new JsonArray(content);
    }

    /** A value as a JSON tree: JSON objects, arrays, maps and collections nest; other values become text. */
    public static JsonElement toElement(Object value) {
        if (value instanceof JsonElement) return (JsonElement) value;
        if (value instanceof JSONObject) return y1((JSONObject) value);
        if (value instanceof JSONArray) return w1((JSONArray) value);
        if (value instanceof Map) return y1(new JSONObject((Map<?, ?>) value));
        if (value instanceof Collection) return w1(new JSONArray((Collection<?>) value));
        if (value instanceof Boolean) return JsonElementKt.JsonPrimitive((Boolean) value);
        if (value instanceof Number) return JsonElementKt.JsonPrimitive((Number) value);
        if (value == null || value == JSONObject.NULL) return JsonNull.INSTANCE;
        return JsonElementKt.JsonPrimitive(value.toString());
    }

    /**
     * A model's fields as a map under snake_case keys (campaignName as "campaign_name"), nulls left
     * out; null for no model. Takes Object, since this class is loaded outside a test's sandbox.
     */
    public static Object z1(Object model) {
        if (model == null) return null;
        LinkedHashMap<String, Object> fields = new LinkedHashMap<>();
        for (java.lang.reflect.Field field : model.getClass().getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
            try {
                field.setAccessible(true);
                Object value = field.get(model);
                if (value != null) fields.put(field.getName().replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(java.util.Locale.ROOT), value);
            } catch (IllegalAccessException | RuntimeException e) {
                // An unreadable field is left out.
            }
        }
        return fields;
    }

    /** A widget's size in pixels: the style's width and height are percentages of the screen's. */
    public static app.config2.ViewDimension L0(app.config2.ViewDimension screen, ui.ComponentStyle style) {
        return new app.config2.ViewDimension((int) (style.width * screen.width / 100), (int) (style.height * screen.height / 100));
    }

    /** Spacing in pixels: its sides are percentages of the screen's width, its top and bottom of its height. */
    public static widgetmodel.Margin A1(app.config2.ViewDimension screen, widgetmodel.Spacing spacing) {
        return new widgetmodel.Margin((int) (spacing.left * screen.width / 100), (int) (spacing.right * screen.width / 100),
                (int) (spacing.top * screen.height / 100), (int) (spacing.bottom * screen.height / 100));
    }
}
