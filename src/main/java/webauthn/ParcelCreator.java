/*
 * Rebuilds key parcels from a Parcel, choosing the type by kind. Kind 9 reads one int and maps it
 * through CodedEnumParcel.fromValue. The other kinds read a safe-parcel object, scanning fields by
 * id up to the header's end and skipping unknown ids.
 */
package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/** Creator of the key parcels, chosen by kind: 1 ByteArrayPairParcel, 2 BooleanBytesParcel, 9 CodedEnumParcel. */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        if (kind == 9) {
            try {
                return CodedEnumParcel.fromValue(parcel.readInt());
            } catch (UnknownCodeException e) {
                // An unknown code becomes an unchecked exception, because createFromParcel cannot
                // throw a checked one.
                throw new IllegalArgumentException(e);
            }
        }
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean flag = false;
        byte[] first = null;
        byte[] second = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int id = SafeParcelReader.getFieldId(header);
            // Field 1 is a boolean for kind 2 and a byte array for kind 1; field 2 is a byte array
            // for both.
            if (kind == 2 && id == 1) {
                flag = SafeParcelReader.readBoolean(parcel, header);
            } else if (kind == 1 && id == 1) {
                first = SafeParcelReader.createByteArray(parcel, header);
            } else if (id == 2) {
                second = SafeParcelReader.createByteArray(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Absent fields keep their defaults of false and null; any kind other than 1 builds a
        // BooleanBytesParcel.
        return kind == 1 ? new ByteArrayPairParcel(first, second) : new BooleanBytesParcel(flag, second);
    }

    @Override
    public Object[] newArray(int size) {
        // Kind 9 and any unlisted kind get CodedEnumParcel arrays.
        return kind == 1 ? new ByteArrayPairParcel[size] : kind == 2 ? new BooleanBytesParcel[size] : new CodedEnumParcel[size];
    }
}
