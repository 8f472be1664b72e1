/*
 * Opens the URL in the launching intent's gcm_webUrl extra in a full-screen WebView with
 * JavaScript enabled. Missing extras or a missing or empty URL are logged and end the activity.
 * Every step runs inside one try block, so any failure is logged and the activity finishes instead
 * of crashing. The static builders compose onCreate log lines from the tag and the current url.
 */
package com.moe.pushlibrary.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import app.logger.LogContext;

/** Shows a notification's landing page (gcm_webUrl) in a web view inside the app. */
public final class MoEActivity extends Activity {
    public final String tag = "PushBase_9.1.1_MoEActivity";
    public String url;

    public static String createdMessage(MoEActivity activity) {
        return activity.tag + " onCreate() : ";
    }

    public static String redirectMessage(MoEActivity activity) {
        return activity.tag + " onCreate() : Will load url: " + activity.url;
    }

    public static String intentMessage(MoEActivity activity) {
        return activity.tag + " onCreate() : Intent extras missing.";
    }

    public static String finishMessage(MoEActivity activity) {
        return activity.tag + " onCreate() : No url, finishing.";
    }

    public static String stateMessage(MoEActivity activity, boolean enabled) {
        return activity.tag + " onCreate() : JavaScript enabled: " + enabled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            LogContext.log(0, null, null, new MoEActivityCallback(this, 0), 7);
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                LogContext.log(0, null, null, new MoEActivityCallback(this, 2), 7);
                // finish() does not stop onCreate, so the return is needed to skip the web view
                // setup.
                finish();
                return;
            }
            url = extras.getString("gcm_webUrl");
            // A missing URL and an empty URL both finish the activity without showing anything.
            if (url == null || url.isEmpty()) {
                LogContext.log(0, null, null, new MoEActivityCallback(this, 3), 7);
                finish();
                return;
            }
            WebView webView = new WebView(this);
            webView.getSettings().setJavaScriptEnabled(true);
            // With a WebViewClient set, links the page follows load inside this web view instead
            // of being handed to another app.
            webView.setWebViewClient(new WebViewClient());
            setContentView(webView);
            LogContext.log(0, null, null, new MoEActivityCallback(this, 1), 7);
            webView.loadUrl(url);
        } catch (Throwable t) {
            // Any throwable, including one from the web view setup, is logged at a different level
            // than the normal steps.
            LogContext.log(1, t, null, new MoEActivityCallback(this, 4), 4);
            // The activity is closed after a failure so no half-built screen stays open.
            finish();
        }
    }
}
