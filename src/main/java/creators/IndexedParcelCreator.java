/*
 * Rebuilds a BooleanParcel from safe-parcel data whatever the index. Field 1 is the flag, and
 * every other field is skipped.
 */
package creators;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import webauthn.BooleanParcel;

/** Creator chosen by index: 9 BooleanParcel. */
public final class IndexedParcelCreator implements Parcelable.Creator {
    public final int index;

    public IndexedParcelCreator(int index) {
        this.index = index;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // end marks where this object's fields stop; reading only up to it leaves later parcel
        // data for the caller.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A parcel without field 1 yields a BooleanParcel holding false.
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) == 1) {
                flag = SafeParcelReader.readBoolean(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws when the read position has passed the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BooleanParcel(flag);
    }

    @Override
    public Object[] newArray(int size) {
        return new BooleanParcel[size];
    }
}
