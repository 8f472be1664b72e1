package suggestedevents;

import org.json.JSONArray;
import org.json.JSONObject;

/** Builds the inputs of the click classifier: the view's features for a locale and the button's text key. */
public final class PathLookup {
    private PathLookup() {
    }

    /** The feature vector that the view data holds for the locale, or null when it has none. */
    public static float[] findPath(String localeTag, JSONObject viewData) {
        JSONObject forLocale = viewData.optJSONObject(localeTag);
        JSONArray features = forLocale == null ? null : forLocale.optJSONArray("features");
        if (features == null) return null;
        float[] vector = new float[features.length()];
        for (int i = 0; i < vector.length; i++) vector[i] = (float) features.optDouble(i);
        return vector;
    }

    public static String resolveKey(String buttonText, String screenName, String localeTag) {
        return buttonText + " | " + screenName + ", " + localeTag;
    }
}
