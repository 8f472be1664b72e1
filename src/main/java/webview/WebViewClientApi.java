/*
 * Forwards WebViewClient events to the Dart side. Each method packs its arguments into a list and
 * sends it on a pigeon channel whose name is the WebViewClient prefix plus a Dart method name. The
 * reply goes to a WebViewReplyCallback, which turns it into a CallbackResult for the caller's
 * callback; the kind number, 0 to 5, tells which call the reply answers. Every send opens a new
 * PigeonMessageChannel on the shared messenger and codec, so the methods keep no state between
 * calls.
 */
package webview;

import android.net.http.SslError;
import android.os.Message;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.dispatch.PigeonMessageChannel;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;

/**
 * The WebViewClient callbacks of the webview plugin, sent to the Dart side over its pigeon
 * channels; callback gets the Dart side's reply as a CallbackResult.
 */
public class WebViewClientApi {
    /**
     * Every channel opened here uses this messenger, and each argument list is encoded with the
     * codec below.
     */
    public final BinaryMessenger binaryMessenger;
    public final PigeonMessageChannel.Codec codec;
    /** The plugin's API registrar these callbacks belong to. */
    public Object host;

    public WebViewClientApi(BinaryMessenger binaryMessenger, PigeonMessageChannel.Codec codec) {
        this.binaryMessenger = binaryMessenger;
        this.codec = codec;
    }

    /**
     * Kind 0. This method builds its channel directly instead of going through send, but with the
     * same prefix, so the Dart method is onReceivedError; errorCode travels boxed as a Long.
     */
    public void onReceivedError(WebViewClient client, WebView view, long errorCode, String description,
                                String failingUrl, Function1 callback) {
        String channelName = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedError";
        new PigeonMessageChannel(binaryMessenger, channelName, codec, null).send(
                Arrays.asList(client, view, errorCode, description, failingUrl), new WebViewReplyCallback(callback, channelName, 0));
    }

    /**
     * The Dart method names differ from these Java names: this call goes out as onReceivedSslError
     * with kind 1.
     */
    public void onSslError(WebViewClient client, WebView view, SslErrorHandler handler, SslError error, Function1 callback) {
        send("onReceivedSslError", Arrays.asList(client, view, handler, error), callback, 1);
    }

    public void onHttpError(WebViewClient client, WebView view, WebResourceRequest request, WebResourceResponse response,
                            Function1 callback) {
        send("onReceivedHttpError", Arrays.asList(client, view, request, response), callback, 2);
    }

    public void onCreateWindow(WebViewClient client, WebView view, Message dialogMessage, Message resultMessage,
                               Function1 callback) {
        send("onCreateWindow", Arrays.asList(client, view, dialogMessage, resultMessage), callback, 3);
    }

    public void onHttpAuthRequest(WebViewClient client, WebView view, HttpAuthHandler handler, String host, String realm,
                                  Function1 callback) {
        send("onReceivedHttpAuthRequest", Arrays.asList(client, view, handler, host, realm), callback, 4);
    }

    /**
     * Kind 5. The String parameter named args is sent as the last element of the list, like realm
     * and account.
     */
    public void onLoginRequest(WebViewClient client, WebView view, String realm, String account, String args,
                               Function1 callback) {
        send("onReceivedLoginRequest", Arrays.asList(client, view, realm, account, args), callback, 5);
    }

    /**
     * Appends method to the WebViewClient prefix, so "onCreateWindow" becomes the channel ending
     * in WebViewClient.onCreateWindow, and sends args there. The reply reaches callback only
     * through WebViewReplyCallback, tagged with kind.
     */
    private void send(String method, java.util.List<Object> args, Function1 callback, int kind) {
        String channelName = "dev.flutter.pigeon.webview_flutter_android.WebViewClient." + method;
        new PigeonMessageChannel(binaryMessenger, channelName, codec, null).send(args, new WebViewReplyCallback(callback, channelName, kind));
    }
}
