/*
 * Checks that StreamHandlerBinding on a Flutter EventChannel keeps the channel state's event sink
 * set from a listen call until a cancel call. Messages go through the engine's Dart-side messenger
 * with the JSON message codec, the same codec the channel is built with.
 */
package flutter.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;

import java.util.ArrayList;
import java.util.List;

import messaging.JsonMessageCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StreamHandlerBindingTest {

    @Test
    public void listenSetsTheSinkAndCancelClearsIt() {
        JsonMessageCodec codec = JsonMessageCodec.INSTANCE;
        FlutterEngine engine = new FlutterEngine(RuntimeEnvironment.getApplication());
        BinaryMessenger messenger = engine.getDartSide();
        ChannelState state = new ChannelState();
        new EventChannel(engine.getDartExecutor(), "state", codec).setStreamHandler(new StreamHandlerBinding(new ChannelBinding(state), 0));
        List<Object> received = new ArrayList<>();

        // Every decoded reply on the channel is collected, so both the reply to listen and later
        // events land in received.
        messenger.send("state", codec.encodeMethodCall(new MethodCall("listen", null)),
                reply -> received.add(codec.decodeEnvelope(reply)));
        // A ResultHandler on the main looper built with true sends message 0, and idling the
        // looper delivers it.
        new ResultHandler(state, Looper.getMainLooper(), true).sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Expected in order: null for the listen call itself, then true, the value the
        // ResultHandler was built with.
        assertEquals(2, received.size());
        assertNull(received.get(0));
        assertEquals(true, received.get(1));

        // The cancel is sent with no reply callback, and the sink is expected to be cleared by the
        // time send returns.
        messenger.send("state", codec.encodeMethodCall(new MethodCall("cancel", null)), null);
        assertNull(state.eventSink);
    }
}
