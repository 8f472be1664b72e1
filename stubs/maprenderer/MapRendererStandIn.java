// Stand-in for the map renderer (the maps service's map delegate behind the map view), which is not
// rebuilt: a local binder that keeps the markers and shapes the app adds, the camera position and
// the click and camera listeners, and calls those listeners on tap(id) and moveCamera(position).
package maprenderer;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzad;
import com.google.android.gms.internal.maps.zzaf;
import com.google.android.gms.internal.maps.zzai;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.internal.maps.zzq;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import model.MarkerOptions;

public final class MapRendererStandIn extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IGoogleMapDelegate";
    // Call codes of the map delegate that the app uses.
    public static final int GET_CAMERA_POSITION = 3;
    public static final int ADD_POLYGON = 10;
    public static final int ADD_MARKER = 11;
    public static final int ADD_GROUND_OVERLAY = 12;
    public static final int GET_VISIBLE_REGION = 26;
    public static final int ADD_CIRCLE = 35;
    public static final int SET_CAMERA_LISTENER = 80;
    public static final int SET_CIRCLE_CLICK_LISTENER = 81;
    public static final int SET_POLYGON_CLICK_LISTENER = 82;
    public static final int SET_POLYLINE_CLICK_LISTENER = 83;
    public static final int SET_GROUND_OVERLAY_CLICK_LISTENER = 84;

    public final Map<String, Marker> markers = new LinkedHashMap<>();
    public final Map<String, Shape> shapes = new LinkedHashMap<>();
    private final Map<Integer, IBinder> listeners = new HashMap<>();
    private final int widthPx;
    private final int heightPx;
    private int nextId;
    public CameraPosition camera = new CameraPosition(new LatLng(0.0, 0.0), 2.0f);

    public MapRendererStandIn(int widthPx, int heightPx) {
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        attachInterface(null, DESCRIPTOR);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        Object result;
        switch (code) {
            case GET_CAMERA_POSITION:
                reply.writeNoException();
                zzc.zzd(reply, camera);
                return true;
            case GET_VISIBLE_REGION:
                reply.writeNoException();
                zzc.zzd(reply, visibleRegion());
                return true;
            case ADD_MARKER:
                MarkerOptions options = (MarkerOptions) zzc.zza(data);
                Marker marker = new Marker("m" + nextId++, options);
                markers.put(marker.id, marker);
                result = marker;
                break;
            case ADD_POLYGON:
                result = addShape("pg", zzaf.DESCRIPTOR, SET_POLYGON_CLICK_LISTENER, zzc.zza(data));
                break;
            case ADD_GROUND_OVERLAY:
                result = addShape("go", zzq.DESCRIPTOR, SET_GROUND_OVERLAY_CLICK_LISTENER, zzc.zza(data));
                break;
            case ADD_CIRCLE:
                result = addShape("ci", zzk.DESCRIPTOR, SET_CIRCLE_CLICK_LISTENER, zzc.zza(data));
                break;
            case SET_CAMERA_LISTENER:
            case SET_CIRCLE_CLICK_LISTENER:
            case SET_POLYGON_CLICK_LISTENER:
            case SET_POLYLINE_CLICK_LISTENER:
            case SET_GROUND_OVERLAY_CLICK_LISTENER:
                listeners.put(code, data.readStrongBinder());
                reply.writeNoException();
                return true;
            default:
                // Codes not listed here return false and so get no reply, including map calls that
                // the real delegate answers.
                return false;
        }
        reply.writeNoException();
        reply.writeStrongBinder((IBinder) result);
        return true;
    }

    private Shape addShape(String prefix, String descriptor, int listenerCode, Object options) {
        Shape shape = new Shape(prefix + nextId++, descriptor, listenerCode, options);
        shapes.put(shape.id, shape);
        return shape;
    }

    /** The view's box around the camera target at the camera's zoom, on a 256-pixel Mercator world. */
    public VisibleRegion visibleRegion() {
        // Ignores bearing and tilt, which a real map's visible region follows. Example: zoom 2
        // gives a 1024-pixel world; a target at longitude 0 gives x 512, and a 400-pixel-wide view
        // spans x 312 to 712, longitudes -70.3125 to 70.3125.
        double world = 256.0 * Math.pow(2.0, camera.zoom);
        double x = (camera.target.longitude / 360.0 + 0.5) * world;
        double sin = Math.sin(Math.toRadians(camera.target.latitude));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
        LatLng southwest = toLatLng(x - widthPx / 2.0, y + heightPx / 2.0, world);
        LatLng northeast = toLatLng(x + widthPx / 2.0, y - heightPx / 2.0, world);
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }

    private static LatLng toLatLng(double x, double y, double world) {
        double lat = 90.0 - Math.toDegrees(Math.atan(Math.exp((y / world - 0.5) * 2 * Math.PI))) * 2;
        double lng = Math.max(-180.0, Math.min(179.999999, (x / world - 0.5) * 360.0));
        return new LatLng(lat, lng);
    }

    /** Moves the camera as a user's gesture would, and tells the camera listener. */
    public void moveCamera(CameraPosition position) throws RemoteException {
        camera = position;
        call(listeners.get(SET_CAMERA_LISTENER), null);
    }

    /** Taps the shape with this id; its click listener gets the shape. */
    public void tap(String id) throws RemoteException {
        Shape shape = shapes.get(id);
        call(listeners.get(shape.listenerCode), shape);
    }

    private static void call(IBinder listener, IBinder argument) throws RemoteException {
        if (listener == null) {
            return;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(listener.getInterfaceDescriptor());
            if (argument != null) {
                data.writeStrongBinder(argument);
            }
            listener.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    public final class Marker extends Binder implements zzad {
        public final String id;
        public final MarkerOptions options;
        public LatLng position;

        Marker(String id, MarkerOptions options) {
            this.id = id;
            this.options = options;
            this.position = options.position;
            attachInterface(this, zzad.DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public void setPosition(LatLng position) {
            this.position = position;
        }

        @Override
        public void remove() {
            markers.remove(id);
        }
    }

    /** A circle, polygon, polyline or ground overlay; the app reads its id through its own delegate interface. */
    public static final class Shape extends zzb implements zzk, zzaf, zzai, zzq {
        public final String id;
        public final Object options;
        final int listenerCode;

        Shape(String id, String descriptor, int listenerCode, Object options) {
            super(descriptor);
            this.id = id;
            this.listenerCode = listenerCode;
            this.options = options;
        }

        @Override
        protected boolean zza(int code, Parcel data, Parcel reply, int flags) {
            // Returns false for every code, so a shape answers no call that reaches it as a
            // transaction, where a real shape delegate carries out such calls.
            return false;
        }

        @Override
        public String zzl() {
            return id;
        }

        @Override
        public String zzk() {
            return id;
        }

        @Override
        public String zzm() {
            return id;
        }
    }
}
