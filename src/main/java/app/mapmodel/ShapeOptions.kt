package app.mapmodel

import android.graphics.Bitmap
import app.model.EventSource
import com.google.android.gms.internal.maps.zzaf
import com.google.android.gms.internal.maps.zzk
import com.google.android.gms.internal.maps.zzq
import com.google.android.gms.maps.model.LatLng

/** What a circle is made from; color is the fill colour. */
class CircleOptions : EventSource {
    var zIndex = 0f
    var clickable = false
    var visible = true
    var color = 0
    var strokeColor = 0xff000000.toInt()
    var strokeWidth = 10f
    var center: LatLng? = null
    var radius = 0.0
}

/** What a polygon is made from; color is the fill colour. */
class PolygonOptions : EventSource {
    var zIndex = 0f
    var clickable = false
    var visible = true
    var filled = false
    var color = 0
    var strokeColor = 0xff000000.toInt()
    var strokeWidth = 10f
    val points = ArrayList<LatLng>()
    val holes = ArrayList<List<LatLng>>()
}

/** What a polyline is made from; fillColor is the line's colour, filled draws it geodesic. */
class PolylineOptions : EventSource {
    var zIndex = 0f
    var clickable = false
    var visible = true
    var filled = false
    var fillColor = 0xff000000.toInt()
    var width = 10f
    var priority = 0
    var strokePattern: StylePattern? = null
    var gapPattern: StylePattern? = null
    var styles: ArrayList<*>? = null
    val points = ArrayList<LatLng>()
}

/** What a ground overlay is made from: an image laid on the map at a position or over bounds. */
class GroundOverlayOptions : EventSource {
    var image: Bitmap? = null
    var position: LatLng? = null
    var width = 0f
    var height = 0f
    var southwest: LatLng? = null
    var northeast: LatLng? = null
    var bearing = 0f
    var transparency = 0f
    var zIndex = 0f
    var visible = true
    var clickable = false
}

/** A line's dash and gap pattern: lengths in pixels, alternating dash and gap. */
class StylePattern(val lengths: List<Float>)

class RemoteCircle(@JvmField val delegate: zzk)

class RemotePolygon(@JvmField val delegate: zzaf)

class RemoteGroundOverlay(@JvmField val delegate: zzq)
