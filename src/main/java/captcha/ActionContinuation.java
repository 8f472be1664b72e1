package captcha;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;

/** Runs after the reCAPTCHA set-up for an action (kind 0) and hands its outcome on. */
public final class ActionContinuation implements Continuation<Object, Task<Object>> {
    public final int kind;
    public final RecaptchaAction action;

    public ActionContinuation(int kind, RecaptchaAction action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public Task<Object> then(Task<Object> task) {
        return task;
    }
}
