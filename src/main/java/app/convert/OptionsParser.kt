/*
 * Reads untyped shape maps from the Flutter side and writes their values either into an options
 * sink or into a fresh GroundOverlayOptions, then returns the shape's id string. Circles and
 * polygons share the stroke, fill, z-index, click and visibility fields through parseCommon. The
 * ground overlay sets its own z-index, visibility and click fields, and it stores the finished
 * options in a ValueBox rather than a sink.
 */
package app.convert

import android.content.res.AssetManager
import app.cache.ResourceCache
import app.holder.ValueBox
import app.mapmodel.GroundOverlayOptions
import app.maps.CircleData
import app.maps.GroundOverlayData
import app.maps.PolygonData
import app.maps.ShapeOptionsAdapter
import com.google.android.gms.maps.model.LatLng

/** Turns the Flutter side's shapes into map options; each parse returns the shape's id. */
object OptionsParser {
    fun parseCircle(data: CircleData, sink: ShapeOptionsAdapter): String {
        val v = data.values
        parseCommon(v, sink)
        sink.setCenter(latLng(v["center"]))
        sink.setRadius(number(v["radius"]).toDouble())
        // The cast throws if the map holds no string under circleId.
        return v["circleId"] as String
    }

    fun parsePolygon(data: PolygonData, sink: ShapeOptionsAdapter): String {
        val v = data.values
        parseCommon(v, sink)
        sink.setFilled(v["geodesic"] == true)
        // A missing "points" or "holes" list becomes an empty list; each hole is itself a list of
        // coordinate pairs.
        sink.addPoints(ArrayList((v["points"] as List<*>? ?: emptyList<Any>()).map(::latLng)))
        sink.addHoles(ArrayList((v["holes"] as List<*>? ?: emptyList<Any>()).map { (it as List<*>).map(::latLng) }))
        return v["polygonId"] as String
    }

    private fun parseCommon(v: Map<*, *>, sink: ShapeOptionsAdapter) {
        sink.setClickable(v["consumeTapEvents"] == true)
        sink.setFillColor(number(v["fillColor"]).toInt())
        sink.setStrokeColor(number(v["strokeColor"]).toInt())
        sink.setStrokeWidth(number(v["strokeWidth"]).toFloat())
        sink.setZIndex(number(v["zIndex"]).toFloat())
        // Visibility defaults to true, so only an explicit false hides the shape, whereas
        // clickable needs an explicit true.
        sink.setVisible(v["visible"] != false)
    }

    /** Lays the asset image named by "image" at "position" with a width and height, or over "bounds". */
    fun parseGroundOverlay(data: GroundOverlayData, box: ValueBox, assets: AssetManager, density: Float, cache: ResourceCache): String {
        val v = data.values
        val options = GroundOverlayOptions()
        options.image = cache.fromAsset(assets, v["image"] as String)
        // When "bounds" is present it takes precedence and position, width and height are not
        // read; bounds[0] is the south-west corner and bounds[1] the north-east corner.
        val bounds = v["bounds"] as List<*>?
        if (bounds != null) {
            options.southwest = latLng(bounds[0])
            options.northeast = latLng(bounds[1])
        } else {
            options.position = latLng(v["position"])
            options.width = number(v["width"]).toFloat()
            options.height = number(v["height"]).toFloat()
        }
        options.bearing = number(v["bearing"]).toFloat()
        options.transparency = number(v["transparency"]).toFloat()
        options.zIndex = number(v["zIndex"]).toFloat()
        options.visible = v["visible"] != false
        options.clickable = v["clickable"] == true
        box.value = options
        return v["groundOverlayId"] as String
    }

    /**
     * A missing or null number reads as 0, so an absent radius gives 0.0; a value that is not a
     * Number throws ClassCastException.
     */
    private fun number(value: Any?): Number = value as Number? ?: 0

    private fun latLng(value: Any?): LatLng {
        // A point is a list [latitude, longitude], so [52.5, null] becomes LatLng(52.5, 0.0). A
        // null value, or one that is not a list, throws.
        val pair = value as List<*>
        return LatLng(number(pair[0]).toDouble(), number(pair[1]).toDouble())
    }
}
