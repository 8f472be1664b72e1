/*
 * Parcelable wrapping a CodedValue, written as the bare int from value() rather than in SafeParcel
 * form. fromValue maps an int back to a constant by scanning FirstCodeEnum and then
 * SecondCodeEnum, returns the first match, and throws UnknownCodeException when neither enum holds
 * the code.
 */
package webauthn;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class CodedEnumParcel implements Parcelable {
    public static final Parcelable.Creator<CodedEnumParcel> CREATOR = new ParcelCreator(9);
    public final CodedValue value;

    public CodedEnumParcel(CodedValue value) {
        this.value = value;
    }

    public static CodedEnumParcel fromValue(int code) throws UnknownCodeException {
        CodedValue codedValue;
        // The scan order matters: if both enums held the same code, the FirstCodeEnum constant
        // would be returned.
        if (code != -262) {
            for (FirstCodeEnum firstCodeEnum : FirstCodeEnum.values()) {
                if (firstCodeEnum.code == code) {
                    return new CodedEnumParcel(firstCodeEnum);
                }
            }
            for (SecondCodeEnum secondCodeEnum : SecondCodeEnum.values()) {
                if (secondCodeEnum.code == code) {
                    return new CodedEnumParcel(secondCodeEnum);
                }
            }
            throw new UnknownCodeException(code);
        }
        // -262 resolves to RS1 without searching the tables
        codedValue = FirstCodeEnum.RS1;
        return new CodedEnumParcel(codedValue);
    }

    /**
     * Returning 0 declares that the parcelled contents hold no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof CodedEnumParcel)) {
            return false;
        }
        CodedEnumParcel codedEnumParcel = (CodedEnumParcel) obj;
        // Only the int codes are compared, so constants from the two enums that share a code count
        // as equal.
        return this.value.value() == codedEnumParcel.value.value();
    }

    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.value});
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // One int makes up the entire parcelled form, with no SafeParcel header around it.
        parcel.writeInt(this.value.value());
    }
}
