package instrument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdkcore.LocaleProvider;

/**
 * A report of the features that a crash was traced to, kept as a file in the app's
 * "instrument" folder until it is sent.
 */
public final class FeatureReport {
    public final JSONArray features;
    public final long timestamp = System.currentTimeMillis() / 1000;

    public FeatureReport(JSONArray features) {
        this.features = features;
    }

    public void save() {
        File dir = new File(LocaleProvider.getApplicationContext().getCacheDir(), "instrument");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "analysis_log_" + timestamp + ".json"))) {
            out.write(new JSONObject().put("feature_names", features).put("timestamp", timestamp).toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            // A report that can't be written is dropped.
        }
    }
}
