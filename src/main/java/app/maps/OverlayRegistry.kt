/*
 * Creates circles and polygons on the map and indexes them two ways. Each item is parsed into a
 * ShapeOptionsAdapter of the matching kind, and the adapter's options are sent through the map
 * delegate. The returned remote shape is wrapped together with its clickable flag and density.
 * shapesIds maps the parsed id to the wrapper, and circlesIds maps the map-assigned id back to the
 * parsed id for both shape types. mapApi must be assigned before either add method runs.
 */
package app.maps

import android.os.RemoteException
import androidx.fragment.app.g0_2
import app.convert.OptionsParser
import app.data.DatabaseHelper
import app.mapmodel.CircleOptions
import app.mapmodel.PolygonOptions
import app.mapmodel.RemoteCircle
import app.mapmodel.RemotePolygon
import app.push.MapApi
import com.google.android.gms.internal.maps.zzaf
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.internal.maps.zzk

class OverlayRegistry(val helper: DatabaseHelper, val density: Float, val kind: Int) {
    /**
     * Holds both CircleItem and PolygonItem values, so readers must check the type; a repeated
     * parsed id overwrites the earlier entry.
     */
    val shapesIds = HashMap<String, Any>()
    val circlesIds = HashMap<String, String>()
    var mapApi: MapApi? = null

    fun addCircles(circles: List<CircleData>) {
        val iterator = circles.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()

            val sink = ShapeOptionsAdapter(density, 0)
            val id = OptionsParser.parseCircle(item, sink)

            val circleOptions = sink.delegate as CircleOptions
            // Read from the adapter, which records the flag passed to setClickable; it stays false
            // if parsing never set it.
            val clickable = sink.isClickable()

            val mapApi = this.mapApi!!

            val objCircle = try {
                checkNotNull(circleOptions) { "CircleOptions must not be null." }
                val parcel = mapApi.delegate.zza()
                zzc.zzd(parcel, circleOptions)
                val parcel2 = mapApi.delegate.zzJ(35, parcel)
                val result = zzk.zzb(parcel2.readStrongBinder())
                parcel2.recycle()
                // Unlike ground overlays there is no null check, so every parsed circle is wrapped
                // and indexed.
                RemoteCircle(result)
            } catch (e: RemoteException) {
                throw g0_2(e, 0)
            }

            val shapeCircle = CircleItem(objCircle, clickable, density)
            shapesIds[id] = shapeCircle

            val circleId = try {
                objCircle.delegate.zzl()
            } catch (e: RemoteException) {
                throw g0_2(e, 0)
            }

            circlesIds[circleId] = id
        }
    }

    fun addPolygons(polygons: List<PolygonData>) {
        val iterator = polygons.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()

            // Kind 1 makes the adapter build PolygonOptions, which matches the cast below.
            val sink = ShapeOptionsAdapter(density, 1)
            val id = OptionsParser.parsePolygon(item, sink)

            val polygonOptions = sink.delegate as PolygonOptions
            val clickable = sink.isClickable()

            val mapApi = this.mapApi!!

            val objPolygon = try {
                checkNotNull(polygonOptions) { "PolygonOptions must not be null" }
                val parcel = mapApi.delegate.zza()
                zzc.zzd(parcel, polygonOptions)
                val parcel2 = mapApi.delegate.zzJ(10, parcel)
                val result = zzaf.zzb(parcel2.readStrongBinder())
                parcel2.recycle()
                RemotePolygon(result)
            } catch (e: RemoteException) {
                throw g0_2(e, 0)
            }

            val shapeCircle = PolygonItem(objPolygon, clickable, density)
            shapesIds[id] = shapeCircle

            val circleId = try {
                objPolygon.delegate.zzk()
            } catch (e: RemoteException) {
                throw g0_2(e, 0)
            }

            // Polygon ids share this map with circle ids.
            circlesIds[circleId] = id
        }
    }
}
