/*
 * Parcelable holding two byte arrays as SafeParcel fields 1 and 2, with equality and hashing based
 * on array contents.
 */
package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ByteArrayPairParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ByteArrayPairParcel> CREATOR = new ParcelCreator(1);
    public final byte[] firstBytes;
    public final byte[] secondBytes;

    public ByteArrayPairParcel(byte[] firstBytes, byte[] secondBytes) {
        this.firstBytes = firstBytes;
        this.secondBytes = secondBytes;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof ByteArrayPairParcel)) {
            return false;
        }
        ByteArrayPairParcel byteArrayPairParcel = (ByteArrayPairParcel) obj;
        // Each array is compared by content. Either may be null, and null equals only null.
        return Arrays.equals(this.firstBytes, byteArrayPairParcel.firstBytes) && Arrays.equals(this.secondBytes, byteArrayPairParcel.secondBytes);
    }

    public int hashCode() {
        // deepHashCode hashes each array by content, matching equals. For example, instances built
        // from separate copies of {1, 2} and {3} get the same hash.
        return Arrays.deepHashCode(new Object[]{this.firstBytes, this.secondBytes});
    }

    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Because writeNull is false, a null array is skipped instead of being written as a null
        // field.
        SafeParcelWriter.writeByteArray(parcel, 1, this.firstBytes, false);
        SafeParcelWriter.writeByteArray(parcel, 2, this.secondBytes, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
