package meta;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Versions that messaging requests carry: this app's, and Google Play services' once looked up (0 until then). */
public final class AppMetadata {
    public final Context context;
    public int gmsVersionCode;

    public AppMetadata(Context context) {
        this.context = context;
    }

    /** The installed package's info, or null when it is not installed. */
    public PackageInfo getPackageInfo(String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getAppVersionCode() {
        PackageInfo info = getPackageInfo(context.getPackageName());
        return info == null ? null : Integer.toString(info.versionCode);
    }

    public String getAppVersionName() {
        PackageInfo info = getPackageInfo(context.getPackageName());
        return info == null ? null : info.versionName;
    }
}
