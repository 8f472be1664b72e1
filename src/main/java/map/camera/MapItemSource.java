/*
 * Read-only view of a group of map items: its count, position and items.
 */
package map.camera;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collection;

public
interface MapItemSource
{
    int getCount();

    LatLng getPosition();

    Collection getItems();
}
