/*
 * Acts as the Dart side of the webview plugin. It sends pigeon messages to the plugin's channels
 * on the application's engine, using a codec that passes objects as Ref ids, then checks the
 * replies and the message the plugin relays from a page's JavaScript channel. Each call idles the
 * main looper so the plugin's handlers and replies run before the result is read. Objects are
 * created by id, used through Ref, and looked up again in the plugin's instance manager to reach
 * the real WebView.
 */
package webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import app.dispatch.PigeonMessageChannel;

import codecs.DefaultCodec;

import com.vperfumes.MainApplication;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Dart side's calls on the webview plugin's channels, and a page's message back to it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewPluginTest {
    private static final String PREFIX = "dev.flutter.pigeon.webview_flutter_android.";

    /** An object of the Dart side, passed by its id (type 128 of the standard format). */
    static final class Ref {
        final long id;

        Ref(long id) {
            this.id = id;
        }
    }

    /**
     * Writes a Ref as the byte 128 followed by its id encoded as an ordinary value, and reads type
     * 128 back by reading that nested value; the cast expects the id to decode as a Long.
     */
    private static final DefaultCodec DART = new DefaultCodec(1) {
        @Override
        protected void writeValue(ByteArrayOutputStream out, Object value) {
            if (value instanceof Ref) {
                out.write(128);
                value = ((Ref) value).id;
            }
            super.writeValue(out, value);
        }

        @Override
        protected Object readValueOfType(int type, ByteBuffer buffer) {
            return type == 128 ? new Ref((Long) readValue(buffer)) : super.readValueOfType(type, buffer);
        }
    };

    /**
     * Set at the start of the test; call uses it for every send.
     */
    private BinaryMessenger messenger;

    /**
     * Sends the arguments as one list on PREFIX plus the api name and returns the reply list, or
     * null if no reply has arrived once the looper is idle.
     */
    private List<?> call(String api, Object... args) {
        Object[] reply = new Object[1];
        new PigeonMessageChannel(messenger, PREFIX + api, DART, null).send(Arrays.asList(args), r -> reply[0] = r);
        shadowOf(Looper.getMainLooper()).idle();
        return (List<?>) reply[0];
    }

    @Test
    public void dartSideLoadsAPageAndThePagesChannelMessageReachesIt() {
        FlutterEngine engine = ((MainApplication) RuntimeEnvironment.getApplication()).provideFlutterEngine();
        messenger = engine.getDartSide();
        List<Object> received = new ArrayList<>();
        // Receives what the plugin sends to the Dart side for JavaScriptChannel.postMessage and
        // answers with a one-element null list, the success reply form.
        new PigeonMessageChannel(messenger, PREFIX + "JavaScriptChannel.postMessage", DART, null).setMessageHandler((message, reply) -> {
            received.add(message);
            reply.reply(Collections.singletonList(null));
        });

        // Creating the WebView with id 1 succeeds with a one-element null reply.
        assertEquals(Collections.singletonList(null), call("WebView.pigeon_defaultConstructor", 1L));
        call("JavaScriptChannel.pigeon_defaultConstructor", 2L, "Shop");
        // Attaches channel object 2, named Shop, to WebView 1; the plugin decodes each Ref into
        // the object behind that id.
        call("WebView.addJavaScriptChannel", new Ref(1), new Ref(2));
        call("WebView.loadUrl", new Ref(1), "https://shop.example/cart", Map.of());
        assertEquals(Collections.singletonList("https://shop.example/cart"), call("WebView.getUrl", new Ref(1)));

        WebViewPlugin plugin = null;
        // plugin stays null if the engine holds no WebViewPlugin, and the lookup below would then
        // throw NullPointerException.
        for (FlutterPlugin p : engine.getPlugins().all()) {
            if (p instanceof WebViewPlugin) plugin = (WebViewPlugin) p;
        }
        // Id 1 maps to a weak reference to the WebView built by the constructor call.
        WebView webView = (WebView) plugin.apiHost.instanceManager.weakInstances.get(1L).get();
        // the page calls Shop.postMessage
        ((WebViewJavaScriptChannel) shadowOf(webView).getJavascriptInterface("Shop")).postMessage("added:P-100");
        // The relay to the Dart side is posted to the main looper and runs only when the looper
        // idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        List<?> message = (List<?>) received.get(0);
        // The relayed message names the channel object by its id 2 and carries the page's text.
        assertEquals(2L, ((Ref) message.get(0)).id);
        assertEquals("added:P-100", message.get(1));

        // the asset manager that the Dart side makes names its assets' paths in the app
        call("FlutterAssetManager.instance", 3L);
        // The path comes back under flutter_assets.
        assertEquals(Collections.singletonList("flutter_assets/web/index.html"),
                call("FlutterAssetManager.getAssetFilePathByName", new Ref(3), "web/index.html"));

        // an unknown object id is an error reply, not a crash
        List<?> error = call("WebView.getUrl", new Ref(99));
        // A success reply has one element; three elements mark an error reply.
        assertTrue(String.valueOf(error), error.size() == 3);
    }
}
