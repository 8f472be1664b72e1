/*
 * Wraps one string as a safe-parcelable item whose parcel form is only that string, in field 1.
 * CREATOR comes from the shared parcel creator factory. The owner link is not written to the
 * parcel, so an item read back from one starts with owner unset.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import creator.ParcelCreatorFactory;

/** One field of a section; owner is the mapping that holds it. */
public final class EventSource extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EventSource> CREATOR = new ParcelCreatorFactory(29);

    public final String value;
    public NestedMapParcelable owner;

    public EventSource(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, value, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }

    @Override
    public String toString() {
        // Yields only the bare value, so logging an item shows just its text.
        return value;
    }
}
