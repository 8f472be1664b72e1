package permissionresult;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;

import yj.EventRecorder;

/**
 * Tells the Flutter side the answer to the notification permission request, in the form that
 * the Flutter side sends permission answers in: {"isGranted": ..., "type": "push"}.
 */
public final class PermissionResultTask implements Runnable {
    public final boolean granted;

    public PermissionResultTask(boolean granted) {
        this.granted = granted;
    }

    @Override
    public void run() {
        try {
            JSONObject result = new JSONObject().put("isGranted", granted).put("type", "push");
            EventRecorder.emit(new Pair<>("onPermissionResult", result.toString()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
