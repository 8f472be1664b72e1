/*
 * A MapItem only ever built from a delegate, never a bare position.
 */
package model;

import com.google.android.gms.internal.maps.zzad;

/** An advanced marker. */
public final class MarkerItem extends MapItem {
    public MarkerItem(zzad delegate) {
        super(delegate);
    }
}
