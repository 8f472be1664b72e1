/*
 * Drives the maps renderer initialisation channel through the application's Flutter engine the way
 * the Dart side would. It checks that the first request is answered with the renderer and a second
 * request is refused. Requests and replies are encoded and decoded with MapsPigeonCodec.standard.
 */
package maps;

import static org.junit.Assert.assertEquals;

import app.maps.MapsPigeonCodec;

import com.vperfumes.MainApplication;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mapsapi.PlatformRendererType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RendererInitializerTest {
    private static final String CHANNEL = "dev.flutter.pigeon.google_maps_flutter_android.MapsInitializerApi.initializeWithPreferredRenderer";

    /**
     * Sends a one-element argument list and returns the decoded reply. reply.get(0) is read right
     * after send, so the messenger must call the reply callback before send returns, or get(0)
     * throws IndexOutOfBoundsException.
     */
    private static List<?> ask(BinaryMessenger messenger, PlatformRendererType preferred) {
        List<Object> reply = new ArrayList<>();
        messenger.send(CHANNEL, MapsPigeonCodec.standard.encode(new ArrayList<>(Collections.singletonList(preferred))),
                bytes -> reply.add(MapsPigeonCodec.standard.decode(bytes)));
        return (List<?>) reply.get(0);
    }

    @Test
    public void theAppAnswersTheRendererItInitialisedAndRefusesASecondCall() {
        BinaryMessenger messenger = ((MainApplication) RuntimeEnvironment.getApplication()).provideFlutterEngine().getDartSide();
        // A successful reply is a one-element list holding the renderer that was initialised, here
        // the LEGACY one requested.
        assertEquals(Collections.singletonList(PlatformRendererType.LEGACY), ask(messenger, PlatformRendererType.LEGACY));
        List<?> again = ask(messenger, PlatformRendererType.LATEST);
        // The second call asks for LATEST but gets a reply whose first element is the refusal
        // message instead of a renderer.
        assertEquals("Renderer already initialized", again.get(0));
    }
}
