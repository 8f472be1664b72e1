package t4;

import android.net.Uri;
import android.webkit.WebView;

import app.adapter.k_2;
import app.adapter.s_2;

/** Hears the messages that a page posts, with the channel to reply on. */
public interface v_2 {
    void onPostMessage(WebView view, s_2 message, Uri sourceOrigin, boolean isMainFrame, k_2 replyProxy);
}
