/*
 * Drives one marker's move, acting as both the update and the end listener of a ValueAnimator.
 * Each frame interpolates latitude and longitude linearly by the animated fraction and writes the
 * result to the marker and to its ClusterItemKey. At the end, the key's position is set to the
 * exact target. When removeOnComplete is set, the end also drops the marker from both of the
 * owner's caches, from its MarkerManager and from the registry, so markerRegistry must be set
 * before the animation ends.
 */
package app.map.cluster;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.google.android.gms.maps.model.LatLng;

import app.map.marker.MarkerManager;

import model.MapItem;

import registry.MarkerRegistry;

/** Moves a marker from one position to another; with removeOnComplete the marker goes at the end. */
public final class MarkerAnimation extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    public final MapDelegate owner;
    public final ClusterItemKey data;
    public final LatLng from;
    public final LatLng to;
    public MarkerRegistry markerRegistry;
    public boolean removeOnComplete;

    public MarkerAnimation(MapDelegate owner, ClusterItemKey data, LatLng from, LatLng to) {
        this.owner = owner;
        this.data = data;
        this.from = from;
        this.to = to;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        double f = animation.getAnimatedFraction();
        double lngDelta = to.longitude - from.longitude;
        // Takes the shorter way round the 180th meridian.
        if (Math.abs(lngDelta) > 180.0) {
            // From longitude 170 to -170 the delta is -340, which becomes 20. The marker then
            // crosses the 180th meridian eastward rather than travelling 340 degrees west.
            lngDelta -= Math.signum(lngDelta) * 360.0;
        }
        LatLng position = new LatLng(from.latitude + (to.latitude - from.latitude) * f, from.longitude + lngDelta * f);
        data.item.setPosition(position);
        data.position = position;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        data.position = to;
        if (removeOnComplete) {
            MapItem marker = data.item;
            owner.itemCache.remove(marker);
            owner.clusterItemCache.remove(marker);
            MarkerManager manager = (MarkerManager) markerRegistry.objects.get(marker);
            // Registry entries are dropped only when the manager actually held the marker. A
            // marker already removed is not removed from the registry a second time.
            if (manager != null && manager.markers.remove(marker)) {
                markerRegistry.objects.remove(marker);
                markerRegistry.removeObject(marker);
            }
        }
    }
}
