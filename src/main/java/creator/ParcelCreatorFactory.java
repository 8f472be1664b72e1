/*
 * Rebuilds one of three parcel types from safe-parcel data. createFromParcel walks the fields
 * between the object header and its end, keeps the fields its kind knows and skips the rest, then
 * builds the object for that kind. newArray answers a typed array for the same kind. Any kind
 * other than 26 or 27 is built as EventSource.
 */
package creator;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

import parcel.EventSource;
import parcel.NestedMapParcelable;
import parcel.SectionEntry;

/**
 * Creator of the safe parcels, chosen by kind: 26 NestedMapParcelable, 27 SectionEntry, 29
 * EventSource.
 */
public final class ParcelCreatorFactory implements Parcelable.Creator {
    public final int kind;

    public ParcelCreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // validateObjectHeader answers the position where this object's data ends. The loop stops
        // there, so parcel data after the object is left for the caller.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int number = 0;
        String text = null;
        ArrayList<String> keys = null;
        ArrayList list = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int id = SafeParcelReader.getFieldId(header);
            // Field ids mean different things per kind. Id 1 is the text for every kind except 26,
            // where it is the number and the text is id 3.
            if (kind == 26 && id == 1) {
                number = SafeParcelReader.readInt(parcel, header);
            } else if (kind == 26 && id == 2) {
                list = SafeParcelReader.createTypedList(parcel, header, SectionEntry.CREATOR);
            } else if (kind == 26 && id == 3 || kind != 26 && id == 1) {
                text = SafeParcelReader.createString(parcel, header);
            } else if (kind == 27 && id == 2) {
                keys = SafeParcelReader.createStringList(parcel, header);
            } else if (kind == 27 && id == 3) {
                list = SafeParcelReader.createTypedList(parcel, header, EventSource.CREATOR);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if reading went past end, so a field that overruns the object is not accepted
        // silently.
        SafeParcelReader.ensureAtEnd(parcel, end);
        switch (kind) {
            case 26:
                return new NestedMapParcelable(number, text, list);
            case 27:
                return SectionEntry.of(text, keys, list);
            default:
                return new EventSource(text);
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 26:
                return new NestedMapParcelable[size];
            case 27:
                return new SectionEntry[size];
            default:
                return new EventSource[size];
        }
    }
}
