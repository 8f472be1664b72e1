/*
 * Drives ClusterRenderer through method calls with a 1080x1920 MapRendererStandIn. It checks that
 * items cluster at low zoom and split at high zoom, and that removing items by id leaves the rest
 * on the map. It also checks that markers are added and cleared, and that a circle reaches the map
 * with its options and its tap comes back over the pigeon callback channel. A last test checks
 * that TextBubble's icon size follows the text. Each test gets a fresh engine, map and controller
 * from setUp.
 */
package app.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import app.bubble.TextBubble;
import app.mapmodel.CircleOptions;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import maprenderer.MapRendererStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapsPluginTest {
    private Application context;
    private FlutterEngine engine;
    private MapRendererStandIn map;
    private ClusterRenderer controller;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        engine = new FlutterEngine(context);
        map = new MapRendererStandIn(1080, 1920);
        controller = new ClusterRenderer(context, engine.getDartExecutor(), "0", map);
    }

    /**
     * Wraps the values in a one-entry map under the given key. An error or notImplemented reply
     * throws an AssertionError carrying the code or the method name, which fails the test.
     */
    private void call(String method, String key, List<?> values) {
        controller.onMethodCall(new MethodCall(method, Collections.singletonMap(key, values)), new MethodChannel.Result() {
            public void success(Object result) {
            }

            public void error(String code, String message, Object details) {
                throw new AssertionError(code);
            }

            public void notImplemented() {
                throw new AssertionError(method);
            }
        });
    }

    /**
     * Loops at most 1000 times, idling the main looper and sleeping 5 ms each round, so work
     * posted to the looper can run between checks. The final assert fails the test if the
     * condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void itemsCloseTogetherClusterAtLowZoomAndSplitAtHighZoom() throws Exception {
        List<Object> items = new ArrayList<>();
        // The twenty positions step by 1e-4 degrees in both coordinates, from 52.0/4.0 up to
        // 52.0019/4.0019, so they sit close together.
        for (int i = 0; i < 20; i++) {
            items.add(Collections.singletonMap("position", Arrays.asList(52.0 + i * 1e-4, 4.0 + i * 1e-4)));
        }
        LatLng center = new LatLng(52.001, 4.001);
        // At zoom 5 the whole spread falls into a single cluster marker.
        map.moveCamera(new CameraPosition(center, 5f));
        call("clusterItems#add", "clusterItemsToAdd", items);
        await(() -> map.markers.size() == 1);
        MapRendererStandIn.Marker cluster = map.markers.values().iterator().next();
        // The cluster marker's title is its item count, and it is given an icon.
        assertEquals("20", cluster.options.title);
        assertNotNull(cluster.options.icon);

        // At zoom 21 each item gets its own marker, and the earlier cluster marker must be gone.
        map.moveCamera(new CameraPosition(center, 21f));
        await(() -> map.markers.size() == 20 && !map.markers.containsValue(cluster));
    }

    @Test
    public void removingClusteredItemsByIdLeavesTheRestOnTheMap() throws Exception {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            items.add(Map.of("clusterItemId", "item_" + i, "position", Arrays.asList(52.0 + i * 1e-4, 4.0)));
        }
        map.moveCamera(new CameraPosition(new LatLng(52.0, 4.0), 5f));
        call("clusterItems#add", "clusterItemsToAdd", items);
        // under the renderer's minimum cluster size, each item shows as its own marker
        await(() -> map.markers.size() == 3);

        // Removing item_0 and item_2 leaves only item_1, at latitude 52.0001.
        call("clusterItems#remove", "clusterItemIdsToRemove", Arrays.asList("item_0", "item_2"));
        await(() -> map.markers.size() == 1 && new LatLng(52.0 + 1e-4, 4.0).equals(map.markers.values().iterator().next().position));
    }

    @Test
    public void markersAreAddedAndClearedOnTheMap() {
        call("markers#add", "markersToAdd", Arrays.asList(
                Collections.singletonMap("position", Arrays.asList(1.0, 2.0)),
                Collections.singletonMap("position", Arrays.asList(3.0, 4.0))));
        // No await is needed here: plain markers reach the map during the call itself.
        assertEquals(2, map.markers.size());
        // This reads values in the map's iteration order and expects the second added marker to
        // come second.
        assertEquals(new LatLng(3.0, 4.0), new ArrayList<>(map.markers.values()).get(1).position);

        // The marker list is null for a clear. Both the map and the controller's marker registry
        // must end up empty.
        call("markers#clear", "markersToAdd", null);
        assertEquals(0, map.markers.size());
        assertTrue(controller.getMarkerRegistry().objects.isEmpty());
    }

    @Test
    public void circleFromFlutterReachesTheMapAndItsTapComesBack() throws Exception {
        List<Object> sent = new ArrayList<>();
        // Registering a handler under the pigeon callback name plays the Dart side. It decodes
        // each call, records its arguments and replies with an encoded empty list.
        engine.getDartSide().setMessageHandler("dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.onCircleTap0",
                (message, reply) -> {
                    sent.add(MapsPigeonCodec.standard.decode(message));
                    reply.reply(MapsPigeonCodec.standard.encode(Collections.emptyList()));
                });
        Map<String, Object> circle = new java.util.HashMap<>();
        circle.put("circleId", "circle_1");
        circle.put("center", Arrays.asList(52.0, 4.0));
        circle.put("radius", 250.0);
        circle.put("fillColor", 0x8000ff00);
        // consumeTapEvents is true, so a tap on this circle is expected to be reported back to
        // Flutter.
        circle.put("consumeTapEvents", true);
        call("circles#update", "circlesToAdd", Collections.singletonList(circle));

        assertEquals(1, map.shapes.size());
        MapRendererStandIn.Shape shape = map.shapes.values().iterator().next();
        CircleOptions options = (CircleOptions) shape.options;
        assertEquals(250.0, options.getRadius(), 0.0);
        // The fillColor integer reaches the circle options unchanged, as their color.
        assertEquals(0x8000ff00, options.getColor());

        map.tap(shape.id);
        // One callback arrives, and its argument list holds only the circle's id.
        assertEquals(Collections.singletonList(Collections.singletonList("circle_1")), sent);
    }

    @Test
    public void textBubbleRendersABitmapOfTheTextsSize() {
        TextBubble bubble = new TextBubble(context);
        Bitmap small = bubble.makeIcon("1");
        // The bitmap's size equals the measured size of the bubble's root view after laying out
        // the text.
        assertEquals(bubble.bubbleRoot.getMeasuredWidth(), small.getWidth());
        assertEquals(bubble.bubbleRoot.getMeasuredHeight(), small.getHeight());
        Bitmap wide = bubble.makeIcon("1234567890");
        // Ten characters must produce a wider bitmap than one.
        assertTrue(wide.getWidth() > small.getWidth());
    }
}
