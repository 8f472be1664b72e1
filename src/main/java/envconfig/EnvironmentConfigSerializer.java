/*
 * Turns an array resource into lists of decoded certificate bytes; the first entry decides whether
 * the array holds string-array references or the strings themselves.
 */
package envconfig;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads a font provider's certificates from an array resource: either one array of Base64
 * certificates, or an array of such arrays, one set each.
 */
public final class EnvironmentConfigSerializer {
    private EnvironmentConfigSerializer() {
    }

    public static List<List<byte[]>> readCertificates(Resources resources, int resId) {
        // A resource id of 0 means no resource, giving an empty list.
        if (resId == 0) {
            return Collections.emptyList();
        }
        TypedArray array = resources.obtainTypedArray(resId);
        try {
            if (array.length() == 0) {
                return Collections.emptyList();
            }
            List<List<byte[]>> sets = new ArrayList<>();
            // A nonzero resource id at index 0 marks the nested form; a plain string entry yields
            // the default 0 here.
            if (array.getResourceId(0, 0) != 0) {
                for (int i = 0; i < array.length(); i++) {
                    int setId = array.getResourceId(i, 0);
                    // Entries that are not references are skipped.
                    if (setId != 0) {
                        sets.add(decode(resources.getStringArray(setId)));
                    }
                }
            } else {
                sets.add(decode(resources.getStringArray(resId)));
            }
            return sets;
        } finally {
            // Runs on every exit, including the empty-array return.
            array.recycle();
        }
    }

    private static List<byte[]> decode(String[] certificates) {
        List<byte[]> list = new ArrayList<>();
        for (String certificate : certificates) {
            // Malformed Base64 makes decode throw, ending the whole read.
            list.add(Base64.decode(certificate, Base64.DEFAULT));
        }
        return list;
    }
}
