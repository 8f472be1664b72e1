package callbacks;

import android.webkit.ValueCallback;

import app.logger.LogContext;

/** Receives a script's result and logs it; kind names the caller. */
public final class DefaultCallback implements ValueCallback<String> {
    public final int kind;

    public DefaultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReceiveValue(String value) {
        LogContext.log(0, null, null, () -> "ScriptRunner onReceiveValue() : " + value, 7);
    }
}
