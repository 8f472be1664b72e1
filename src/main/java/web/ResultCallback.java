package web;

import android.webkit.ValueCallback;

import app.logger.LogContext;

/** Receives a script's result and logs it; kind names the caller. */
public final class ResultCallback implements ValueCallback<String> {
    public final int kind;

    public ResultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onReceiveValue(String value) {
        LogContext.log(0, null, null, () -> "ScriptEvaluator onReceiveValue() : " + value, 7);
    }
}
