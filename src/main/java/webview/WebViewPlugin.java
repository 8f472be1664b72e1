/*
 * Wires up the webview plugin when the Flutter engine attaches. One WebViewApiHostImpl, built on
 * an InstanceManager, backs the WebView channels, the FlutterAssetManager API and the
 * JavaScriptChannel constructor channel, so all of them share one id table. On detach the instance
 * manager is only marked stopped.
 */
package webview;

import app.bridge.CallbackDispatcher;
import app.dispatch.PigeonMessageChannel;
import app.support.helpers.ApiHelpers;
import app.utils.SdkUtils;
import app.webview.FinalizationListener;
import app.webview.InstanceManager;
import app.webview.InstanceManagerApi;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;

/**
 * The webview plugin: binds the Dart side's WebView, FlutterAssetManager and JavaScriptChannel
 * channels to the objects that both sides name by id.
 */
public final class WebViewPlugin implements FlutterPlugin {
    public WebViewApiHostImpl apiHost;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        BinaryMessenger messenger = binding.getBinaryMessenger();
        // The InstanceManager gets 3000L and a FinalizationListener whose InstanceManagerApi uses
        // the same messenger as every channel here.
        apiHost = new WebViewApiHostImpl(messenger, new InstanceManager(new FinalizationListener(new InstanceManagerApi(messenger)), 3000L));
        ApiHelpers.INSTANCE.setUpWebViewMessageChannels(messenger, new AppContext(apiHost, binding.getApplicationContext()));
        SdkUtils.setupFlutterAssetManager(messenger, new WebViewApiRegistrar(apiHost, binding.getApplicationContext()));
        // The JavaScriptChannel constructor channel gets its own CallbackDispatcher, kind 25,
        // which holds a WebViewHostHolder around the same apiHost.
        new PigeonMessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.pigeon_defaultConstructor",
                apiHost.getCodec(), null).setMessageHandler(new CallbackDispatcher(new WebViewHostHolder(apiHost), 25));
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Only the stopped flag is set; no channel handler is removed here.
        apiHost.instanceManager.stopped = true;
    }
}
