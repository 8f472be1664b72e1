/*
 * Parcelable pairing a boolean with a byte array in SafeParcel form, with the flag as field 1 and
 * the bytes as field 2. CREATOR is a ParcelCreator built with 2.
 */
package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class BooleanBytesParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BooleanBytesParcel> CREATOR = new ParcelCreator(2);
    public final boolean enabled;
    public final byte[] payload;

    public BooleanBytesParcel(boolean enabled, byte[] payload) {
        this.enabled = enabled;
        this.payload = payload;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof BooleanBytesParcel)) {
            return false;
        }
        BooleanBytesParcel booleanBytesParcel = (BooleanBytesParcel) obj;
        // Arrays.equals compares contents, so equal bytes in separate arrays match, and two null
        // payloads also match.
        return this.enabled == booleanBytesParcel.enabled && Arrays.equals(this.payload, booleanBytesParcel.payload);
    }

    public int hashCode() {
        // Hashing the array's content hash rather than the array reference keeps hashCode
        // consistent with equals.
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.enabled), Integer.valueOf(Arrays.hashCode(this.payload))});
    }

    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, this.enabled);
        // With writeNull set to false, a null payload is left out of the parcel rather than
        // written as an explicit null.
        SafeParcelWriter.writeByteArray(parcel, 2, this.payload, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
