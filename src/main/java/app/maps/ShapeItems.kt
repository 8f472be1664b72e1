package app.maps

import app.mapmodel.RemoteCircle
import app.mapmodel.RemoteGroundOverlay
import app.mapmodel.RemotePolygon

/** A circle on the map, whether its taps go to the Flutter side, and the density it was drawn at. */
class CircleItem(val circle: RemoteCircle, val consumeTapEvents: Boolean, val density: Float)

class PolygonItem(val polygon: RemotePolygon, val consumeTapEvents: Boolean, val density: Float)

class PolylineItem(val polyline: Any, val consumeTapEvents: Boolean, val density: Float)

class GroundOverlayItem(val groundOverlay: RemoteGroundOverlay, val clickable: Boolean)

/** A circle as the Flutter side sends it: a map of its options by name. */
class CircleData(val values: Map<*, *>)

/** A polygon as the Flutter side sends it. */
class PolygonData(val values: Map<*, *>)

/** A ground overlay as the Flutter side sends it; a tap on it is sent back when it is clickable. */
class GroundOverlayData(val values: Map<*, *>) {
    val clickAction: Any? get() = if (values["clickable"] == true) values["groundOverlayId"] else null
}
