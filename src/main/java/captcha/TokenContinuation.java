package captcha;

import app.sdk.util.SdkHelper;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.Map;

/**
 * Takes the sign-in service's reCAPTCHA configuration for an action: a successful one is kept in
 * the helper (payloadHolder) and its task cached under the action (kind 0); the task is handed on.
 */
public final class TokenContinuation implements Continuation<Object, Task<Object>> {
    public final String action;
    public final int kind;
    public final SdkHelper helper;

    public TokenContinuation(String action, int kind, SdkHelper helper) {
        this.action = action;
        this.kind = kind;
        this.helper = helper;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Task<Object> then(Task<Object> task) {
        if (task.isSuccessful()) {
            helper.payloadHolder = task.getResult();
            synchronized (helper.primaryState) {
                ((Map<String, Task<Object>>) helper.secondaryState).put(action, task);
            }
        }
        return task;
    }
}
