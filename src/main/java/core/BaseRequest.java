package core;

import android.content.Context;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request to the link service, queued until the wait locks it holds are released; subclasses
 * build its JSON body and say how its answer and failures are handled.
 */
public abstract class BaseRequest {
    public final Context context;
    public final int requestId;
    public final Set<WaitLock> waitLocks = new HashSet<>();
    public final Settings settings = new Settings();
    public JSONObject payload;

    public BaseRequest(Context context, int requestId) {
        this.context = context;
        this.requestId = requestId;
    }

    public void setPayload(JSONObject payload) throws JSONException {
        this.payload = payload;
    }

    /** Takes the built body as the one that is sent. */
    public void finalizePayload(JSONObject payload) {
        this.payload = payload;
    }

    public abstract boolean handleErrors();

    public abstract int getRequestAction();

    public abstract void clearCallbacks();

    public abstract void onRequestSucceeded(NetworkResponse response, BranchRequest branchRequest);

    public abstract void handleFailure(int errorCode, String errorMessage);

    public abstract boolean shouldRetryOnFail();

    public abstract boolean isPersistable();

    /** Values every request body carries, such as the app's key. */
    public static final class Settings {
        public final Map<String, Object> values = new LinkedHashMap<>();

        public void addValues(JSONObject target) throws JSONException {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                target.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
