package f7;

import android.content.Context;
import android.provider.Settings;

/** The identifiers that app events carry for attribution. */
public final class r_2 {
    public final String androidId;

    public r_2(String androidId) {
        this.androidId = androidId;
    }

    /** The identifiers of this device, or null without a context. */
    public static r_2 p(Context context) {
        if (context == null) {
            return null;
        }
        return new r_2(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
