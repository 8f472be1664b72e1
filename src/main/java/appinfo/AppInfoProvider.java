package appinfo;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

import account.PlatformInfo;

/** The process-wide cache of the platform the app runs on, filled when an instance initialises. */
public final class AppInfoProvider {
    public static final PlatformInfo defaultInfo = new PlatformInfo("ANDROID", "ANDROID");
    public static volatile PlatformInfo platformInfoCache = defaultInfo;

    private AppInfoProvider() {
    }

    /** The platform, with the TV os type on a television. */
    public static PlatformInfo getPlatformInfo(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        boolean isTv = uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        return new PlatformInfo("ANDROID", isTv ? "ANDROID_TV" : "ANDROID");
    }

    /** The platform type, as event attributes carry it. */
    public static String getPrimaryInfo(Context context) {
        return getPlatformInfo(context).platformType;
    }

    /** The os type, as event attributes carry it. */
    public static String getSecondaryInfo(Context context) {
        return getPlatformInfo(context).osType;
    }
}
