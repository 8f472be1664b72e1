/*
 * Parcelable wrapping one boolean, stored as SafeParcel field 1. CREATOR is an
 * IndexedParcelCreator built with 9.
 */
package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import creators.IndexedParcelCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class BooleanParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<BooleanParcel> CREATOR = new IndexedParcelCreator(9);
    public final boolean enabled;

    public BooleanParcel(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof BooleanParcel)) {
            return false;
        }
        // Equality depends only on the flag, so any two instances with the same value are equal.
        return this.enabled == ((BooleanParcel) obj).enabled;
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.enabled)});
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader returns the header position that finishObjectHeader uses to fill in
        // the object's length, so these two calls must enclose every field write.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, this.enabled);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
