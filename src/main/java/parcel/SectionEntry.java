/*
 * Holds a keyed section as an ordered list of name-to-item pairs and flattens it for a parcel.
 * writeToParcel splits the pairs into parallel key and item lists, and of() zips two such lists
 * back into pairs. Both directions rely on the two lists keeping the same order, so the i-th key
 * always belongs to the i-th item.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import creator.ParcelCreatorFactory;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Map;

/** One section of a nested mapping: its key and its entries. */
public final class SectionEntry extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SectionEntry> CREATOR = new ParcelCreatorFactory(27);

    public final String key;
    public final ArrayList<Map.Entry<String, EventSource>> entries;

    public SectionEntry(String key, ArrayList<Map.Entry<String, EventSource>> entries) {
        this.key = key;
        this.entries = entries;
    }

    public SectionEntry(String key, Map<String, EventSource> fields) {
        // Copies the map's entries in the map's own iteration order, so an ordered map keeps its
        // order through a parcel round trip.
        this(key, fields == null ? null : new ArrayList<>(fields.entrySet()));
    }

    /** Joins the keys and values read back from a parcel. */
    public static SectionEntry of(String key, ArrayList<String> keys, ArrayList<EventSource> values) {
        ArrayList<Map.Entry<String, EventSource>> entries = new ArrayList<>();
        // Pairs the i-th key with the i-th value, so values must be at least as long as keys;
        // extra values are dropped. Example: keys [a, b] and values [x, y] give a=x, b=y.
        for (int i = 0; i < keys.size(); i++) {
            entries.add(new AbstractMap.SimpleEntry<>(keys.get(i), values.get(i)));
        }
        return new SectionEntry(key, entries);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<EventSource> values = new ArrayList<>();
        for (Map.Entry<String, EventSource> entry : entries) {
            keys.add(entry.getKey());
            values.add(entry.getValue());
        }
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, key, false);
        // Field 2 holds the keys and field 3 the typed items, in the same order, which is what
        // of() relies on when joining them again.
        SafeParcelWriter.writeStringList(dest, 2, keys, false);
        SafeParcelWriter.writeTypedList(dest, 3, values, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
