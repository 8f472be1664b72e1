package sdkcore;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Whether the app lets the analytics code log on its own: the manifest's
 * "com.facebook.sdk.AutoLogAppEventsEnabled" meta-data, on when it is absent.
 */
public final class CampaignEvaluator {
    private CampaignEvaluator() {
    }

    public static boolean isEnabled() {
        try {
            ApplicationInfo info = LocaleProvider.getApplicationContext().getPackageManager()
                    .getApplicationInfo(LocaleProvider.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null || info.metaData.getBoolean("com.facebook.sdk.AutoLogAppEventsEnabled", true);
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
