/*
 * Serves one map's method channel from the Flutter side and wires the native map's listeners. The
 * constructor builds the shape registries, which share one DatabaseHelper and the screen density,
 * then the marker registry with its manager, and a CameraController for clustering. init gives
 * each registry the map api and registers the camera-move and tap listeners. onMethodCall turns
 * each call's list of argument maps into shape data, markers or cluster items. Cluster items are
 * kept by their Flutter-side id so they can be removed later, and the camera is refreshed after
 * each cluster change. Unknown methods get notImplemented; every handled method answers success
 * with null.
 */
package app.maps

import android.content.Context
import android.os.IBinder
import android.os.Parcel
import app.data.DatabaseHelper
import app.map.marker.MarkerManager
import app.push.CircleHolder
import app.push.GroundOverlayHolder
import app.push.MapApi
import app.push.NetworkRequestConfigDefaults
import app.push.PolylineHolder
import com.google.android.gms.internal.maps.zzb
import com.google.android.gms.maps.model.LatLng
import com.google.common.collect.s0_2
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import map.camera.CameraController
import map.click.CircleClickStub
import map.click.GroundOverlayClickStub
import map.click.PolygonClickStub
import map.click.PolylineClickStub
import model.MapItem
import model.MarkerOptions

/**
 * The maps plugin's controller for one map: it takes the Flutter side's calls for the map, keeps
 * the shapes, markers and items to cluster, and has the map's taps and camera moves reported.
 */
class ClusterRenderer(context: Context, binaryMessenger: BinaryMessenger, mapId: String?, renderer: IBinder) : MethodChannel.MethodCallHandler {
    val mapApi = MapApi(renderer)
    val helper = DatabaseHelper(binaryMessenger, mapId)
    private val density = context.resources.displayMetrics.density
    val circleRegistry = OverlayRegistry(helper, density, 0)
    val overlayRegistry = OverlayRegistry(helper, density, 1)
    val polylineRegistry = OverlayRegistry(helper, density, 2)
    val groundOverlayRegistry = GroundOverlayRegistry(helper, context.assets, density)
    val markerRegistry = s0_2(mapApi)
    val markers = MarkerManager(markerRegistry)
    val cameraController = CameraController(context, mapApi, markerRegistry)
    // The items to cluster under the ids the Flutter side gave them.
    private val clusterItems = HashMap<Any?, MapItem>()

    init {
        circleRegistry.mapApi = mapApi
        overlayRegistry.mapApi = mapApi
        polylineRegistry.mapApi = mapApi
        groundOverlayRegistry.mapApi = mapApi
        mapApi.setListener(80, CameraMoves(cameraController))
        mapApi.setListener(81, CircleTaps(this))
        mapApi.setListener(82, PolygonTaps(this))
        mapApi.setListener(83, PolylineTaps(this))
        mapApi.setListener(84, GroundOverlayTaps(this))
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "circles#update" -> circleRegistry.addCircles(maps(call, "circlesToAdd").map(::CircleData))
            "polygons#update" -> overlayRegistry.addPolygons(maps(call, "polygonsToAdd").map(::PolygonData))
            "groundOverlays#update" -> groundOverlayRegistry.addGroundOverlays(maps(call, "groundOverlaysToAdd").map(::GroundOverlayData))
            "markers#add" -> maps(call, "markersToAdd").forEach {
                // Only position and title are read; any other marker option that is sent is
                // ignored.
                markers.addMarker(MarkerOptions().apply { position = latLng(it["position"]); title = it["title"] as String? })
            }
            "markers#clear" -> markers.clear()
            "clusterItems#add" -> {
                // Each item is stored under its clusterItemId as it is added. If an id is
                // repeated, clusterItems keeps only the latest item for it.
                maps(call, "clusterItemsToAdd").forEach { cameraController.addItem(MapItem(latLng(it["position"])).also { item -> clusterItems[it["clusterItemId"]] = item }) }
                // Reclusters once per call rather than once per item.
                cameraController.refreshCamera()
            }
            "clusterItems#remove" -> {
                // Unknown ids are skipped: remove returns null, so let does nothing.
                call.argument<List<*>>("clusterItemIdsToRemove")?.forEach { clusterItems.remove(it)?.let(cameraController::removeItem) }
                cameraController.refreshCamera()
            }
            else -> return result.notImplemented()
        }
        result.success(null)
    }

    /**
     * A missing key gives an empty list. Any element that is not a map throws ClassCastException
     * out of onMethodCall.
     */
    private fun maps(call: MethodCall, key: String): List<Map<*, *>> = (call.argument<List<*>>(key) ?: emptyList<Any>()).map { it as Map<*, *> }

    private fun latLng(value: Any?): LatLng {
        val pair = value as List<*>
        // A position arrives as a two-element list of latitude then longitude. Either element may
        // be any Number, for example [51.5, 0], where 0 is an Int.
        return LatLng((pair[0] as Number).toDouble(), (pair[1] as Number).toDouble())
    }

    private class CameraMoves(val controller: CameraController) : zzb("com.google.android.gms.maps.internal.IOnCameraMoveListener") {
        override fun zza(code: Int, data: Parcel, reply: Parcel, flags: Int): Boolean {
            // Any transaction code other than 1 returns false without touching the camera.
            if (code != 1) return false
            controller.onCameraMove()
            // Following the Binder convention, the reply carries the no-exception header before
            // true is returned, so the caller reads a normal completion.
            reply.writeNoException()
            return true
        }
    }

    private class CircleTaps(override val renderer: ClusterRenderer) : CircleClickStub(), CircleHolder
    private class PolygonTaps(override val renderer: ClusterRenderer) : PolygonClickStub(), NetworkRequestConfigDefaults
    private class PolylineTaps(override val renderer: ClusterRenderer) : PolylineClickStub(), PolylineHolder
    private class GroundOverlayTaps(override val renderer: ClusterRenderer) : GroundOverlayClickStub(), GroundOverlayHolder
}
