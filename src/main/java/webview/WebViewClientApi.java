package webview;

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
    public final BinaryMessenger binaryMessenger;
    public final PigeonMessageChannel.Codec codec;

    public WebViewClientApi(BinaryMessenger binaryMessenger, PigeonMessageChannel.Codec codec) {
        this.binaryMessenger = binaryMessenger;
        this.codec = codec;
    }

    public void onReceivedError(WebViewClient client, WebView view, long errorCode, String description,
                                String failingUrl, Function1 callback) {
        String channelName = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedError";
        new PigeonMessageChannel(binaryMessenger, channelName, codec, null).send(
                Arrays.asList(client, view, errorCode, description, failingUrl), new WebViewReplyCallback(callback, channelName, 0));
    }
}
