/*
 * Writes parcelables from the webauthn package and a nested map parcelable into an Android Parcel,
 * reads them back through their CREATOR and compares the copies. It also checks that
 * CodedEnumParcel.fromValue maps a code to the shared enum constant and throws
 * UnknownCodeException for a code it does not know.
 */
package parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import webauthn.BooleanBytesParcel;
import webauthn.BooleanParcel;
import webauthn.ByteArrayPairParcel;
import webauthn.CodedEnumParcel;
import webauthn.FirstCodeEnum;
import webauthn.UnknownCodeException;

@RunWith(RobolectricTestRunner.class)
public class SafeParcelsTest {

    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so without this rewind createFromParcel would
        // start reading past the written data.
        parcel.setDataPosition(0);
        T read = creator.createFromParcel(parcel);
        // The parcel is recycled only after createFromParcel has finished reading from it.
        parcel.recycle();
        return read;
    }

    @Test
    public void parcelsWrittenAndReadBackAreEqual() throws Exception {
        BooleanBytesParcel booleanBytes = new BooleanBytesParcel(true, new byte[]{1, 2});
        assertEquals(booleanBytes, roundTrip(booleanBytes, BooleanBytesParcel.CREATOR));
        ByteArrayPairParcel pair = new ByteArrayPairParcel(new byte[]{3}, new byte[]{4, 5});
        assertEquals(pair, roundTrip(pair, ByteArrayPairParcel.CREATOR));
        assertEquals(new BooleanParcel(true), roundTrip(new BooleanParcel(true), BooleanParcel.CREATOR));
        CodedEnumParcel algorithm = CodedEnumParcel.fromValue(-7);
        assertEquals(algorithm, roundTrip(algorithm, CodedEnumParcel.CREATOR));
        // assertSame requires the constant itself, not an equal copy.
        assertSame(FirstCodeEnum.RS1, CodedEnumParcel.fromValue(-262).value);
        assertThrows(UnknownCodeException.class, () -> CodedEnumParcel.fromValue(1));

        ArrayList<SectionEntry> sections = new ArrayList<>();
        sections.add(new SectionEntry("user", Map.of("name", new EventSource("string"))));
        NestedMapParcelable mapping = new NestedMapParcelable(1, "tag", sections);
        NestedMapParcelable read = roundTrip(mapping, NestedMapParcelable.CREATOR);
        // The two are compared through their toString text rather than equals.
        assertEquals(mapping.toString(), read.toString());
        assertEquals("tag", read._tag);
        // The read copy's nested EventSource points back at the read parcelable, so owner links
        // are rebuilt on reading rather than carried over from the original.
        assertSame(read, read.sections.get("user").get("name").owner);
    }
}
