package web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/** Evaluates JavaScript in a web view on the main thread and hands the result to the callback. */
public final class ScriptEngine {
    public void execute(Object owner, WebView view, String script, boolean flag, ValueCallback<String> callback) {
        new Handler(Looper.getMainLooper()).post(() -> view.evaluateJavascript(script, callback));
    }
}
