/*
 * Collects shape settings from a parser into one options object whose type is fixed by kind: 0 is
 * a circle, 1 a polygon, and anything else a polyline. Each setter casts the delegate to the type
 * it expects, so calling a setter the current kind does not support fails with ClassCastException.
 * Widths are multiplied by density as they are stored. The clickable flag is also kept locally so
 * the registry can read it after parsing.
 */
package app.maps

import app.mapmodel.CircleOptions
import app.mapmodel.PolygonOptions
import app.mapmodel.PolylineOptions
import app.mapmodel.StylePattern
import app.model.EventSource
import com.google.android.gms.maps.model.LatLng

class ShapeOptionsAdapter(val density: Float, val kind: Int) : ShapeSink, ShapeGeometrySink, ShapeStyleSink {
    val delegate: EventSource = when (kind) {
        0 -> CircleOptions()
        1 -> PolygonOptions()
        else -> PolylineOptions()
    }

    /**
     * Mirrors the last value given to setClickable; isClickable reads it.
     */
    var styleStyle: Boolean = false

    override fun setZIndex(zIndex: Float) {
        when (kind) {
            0 -> (delegate as CircleOptions).zIndex = zIndex
            1 -> (delegate as PolygonOptions).zIndex = zIndex
            else -> (delegate as PolylineOptions).zIndex = zIndex
        }
    }

    override fun setClickable(clickable: Boolean) {
        styleStyle = clickable
        when (kind) {
            0 -> (delegate as CircleOptions).clickable = clickable
            1 -> (delegate as PolygonOptions).clickable = clickable
            else -> (delegate as PolylineOptions).clickable = clickable
        }
    }

    /**
     * Kind 0 writes the circle colour; any other kind is treated as a polygon, so a polyline
     * adapter throws here.
     */
    override fun setFillColor(color: Int) {
        when (kind) {
            0 -> (delegate as CircleOptions).color = color
            else -> (delegate as PolygonOptions).color = color
        }
    }

    /**
     * Kind 1 sets the polygon flag; other kinds go to the polyline branch, so a circle adapter
     * throws.
     */
    override fun setFilled(filled: Boolean) {
        when (kind) {
            1 -> (delegate as PolygonOptions).filled = filled
            else -> (delegate as PolylineOptions).filled = filled
        }
    }

    /**
     * Appends rather than replaces, so repeated calls add points in order; a circle adapter takes
     * the polyline branch and throws.
     */
    override fun addPoints(points: ArrayList<LatLng>) {
        when (kind) {
            1 -> {
                val delegate = delegate as PolygonOptions
                val iterator = points.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    delegate.points.add(item)
                }
            }
            else -> {
                val delegate = delegate as PolylineOptions
                val iterator = points.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    delegate.points.add(item)
                }
            }
        }
    }

    override fun setStrokeColor(color: Int) {
        when (kind) {
            0 -> (delegate as CircleOptions).strokeColor = color
            else -> (delegate as PolygonOptions).strokeColor = color
        }
    }

    /**
     * Scales by density: width 2 with density 3.0 stores 6.0. A polyline adapter falls into the
     * polygon branch and throws.
     */
    override fun setStrokeWidth(width: Float) {
        when (kind) {
            0 -> (delegate as CircleOptions).strokeWidth = width * density
            else -> (delegate as PolygonOptions).strokeWidth = width * density
        }
    }

    override fun setColor(color: Int) {
        (delegate as PolylineOptions).fillColor = color
    }

    /**
     * Also scaled by density, in the same way as setStrokeWidth.
     */
    override fun setScaledWidth(width: Float) {
        (delegate as PolylineOptions).width = width * density
    }

    override fun setStrokePattern(pattern: StylePattern) {
        (delegate as PolylineOptions).strokePattern = pattern
    }

    override fun setStyles(styles: ArrayList<*>) {
        (delegate as PolylineOptions).styles = styles
    }

    /**
     * Each hole is copied into a new list before it is added, so later changes to the caller's
     * list do not reach the options; a null hole stops with IllegalStateException.
     */
    override fun addHoles(holes: ArrayList<List<LatLng>>) {
        val iterator = holes.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            val delegate = delegate as PolygonOptions
            checkNotNull(item) { "points must not be null." }

            val holeList = ArrayList<LatLng>()
            val iteratorHole = item.iterator()
            while (iteratorHole.hasNext()) {
                val item = iteratorHole.next()
                holeList.add(item)
            }

            delegate.holes.add(holeList)
        }
    }

    override fun setRadius(radius: Double) {
        (delegate as CircleOptions).radius = radius
    }

    override fun setCenter(center: LatLng) {
        (delegate as CircleOptions).center = center
    }

    override fun setPriority(priority: Int) {
        (delegate as PolylineOptions).priority = priority
    }

    override fun setGapPattern(pattern: StylePattern) {
        (delegate as PolylineOptions).gapPattern = pattern
    }

    /**
     * False until setClickable is called.
     */
    fun isClickable(): Boolean = styleStyle

    override fun setVisible(visible: Boolean) {
        when (kind) {
            0 -> (delegate as CircleOptions).visible = visible
            1 -> (delegate as PolygonOptions).visible = visible
            else -> (delegate as PolylineOptions).visible = visible
        }
    }
}
