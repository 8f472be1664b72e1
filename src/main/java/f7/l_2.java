package f7;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** App events' logger; b gives the id that stands for this install. */
public final class l_2 {
    public static final Companion b = new Companion();

    public static final class Companion {
        /** The install's id, made and stored on the first call. */
        public synchronized String k(Context context) {
            SharedPreferences preferences = context.getSharedPreferences("appEventPreferences", Context.MODE_PRIVATE);
            String id = preferences.getString("anonymousAppDeviceGUID", null);
            if (id == null) {
                id = "XZ" + UUID.randomUUID();
                preferences.edit().putString("anonymousAppDeviceGUID", id).apply();
            }
            return id;
        }
    }
}
