package app.maps

import app.mapmodel.StylePattern
import com.google.android.gms.maps.model.LatLng

/** Takes the options every shape has. */
interface ShapeSink {
    fun setZIndex(zIndex: Float)
    fun setClickable(clickable: Boolean)
    fun setVisible(visible: Boolean)
    fun setStrokeColor(color: Int)
    fun setStrokeWidth(width: Float)
    fun setFillColor(color: Int)
}

/** Takes where a shape lies. */
interface ShapeGeometrySink {
    fun addPoints(points: ArrayList<LatLng>)
    fun addHoles(holes: ArrayList<List<LatLng>>)
    fun setRadius(radius: Double)
    fun setCenter(center: LatLng)
}

/** Takes how a line is drawn. */
interface ShapeStyleSink {
    fun setColor(color: Int)
    fun setFilled(filled: Boolean)
    fun setScaledWidth(width: Float)
    fun setStrokePattern(pattern: StylePattern)
    fun setStyles(styles: ArrayList<*>)
    fun setPriority(priority: Int)
    fun setGapPattern(pattern: StylePattern)
}
