package servicemeta;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * What this device offers of Google Play services for messaging: the services' version (-1 when
 * they are not installed) and whether their registration service can be reached (0 when not).
 */
public final class ServiceMetadata {
    private static final String GMS_PACKAGE = "com.google.android.gms";

    public final Context context;

    public ServiceMetadata(Context context) {
        this.context = context;
    }

    public int getGmsVersion() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(GMS_PACKAGE, 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** 1 when the registration service answers intents, else 0. */
    public int getServiceState() {
        Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER").setPackage(GMS_PACKAGE);
        return context.getPackageManager().queryIntentServices(intent, 0).isEmpty() ? 0 : 1;
    }
}
