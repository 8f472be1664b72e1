/*
 * Acts as a component factory whose behaviour is picked by kind. Kind 0 reads one fact about the
 * app or device from the Context in the container and wraps it with the key in a LibraryVersion.
 * Any other kind runs a wrapped Component's factory inside an Android Trace section named by key.
 * The value field holds the extra input, which each branch casts to the type it needs.
 */
package platform;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Trace;

import com.google.firebase.FirebaseCommonRegistrar;

import components.Component;
import components.ComponentFactory;

import dispatch.IndexedFunction;

import app.sdk.util.ComponentContainer;

public final class DeviceInfoComponent implements ComponentFactory {
    public final int kind;
    public final String key;
    public final Object value;

    public DeviceInfoComponent(String key, int kind, Object value) {
        this.kind = kind;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object create(ComponentContainer container) {
        int i = this.kind;
        String str = this.key;
        Object obj = this.value;
        switch (i) {
            case 0:
                DefaultDataCenterHolder holder = (DefaultDataCenterHolder) obj;
                Context context = (Context) container.get(Context.class);
                String agentVersion = "";
                // The holder's index picks which fact to read, and each branch leaves the value
                // empty when it cannot be read, such as with a null ApplicationInfo.
                switch (((IndexedFunction) holder).index) {
                    case 20:
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        if (applicationInfo != null) {
                            agentVersion = String.valueOf(applicationInfo.targetSdkVersion);
                            break;
                        }
                        break;
                    case 21:
                        ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                        // minSdkVersion is only read on API 24 and above; older devices leave the
                        // value empty.
                        if (applicationInfo2 != null && Build.VERSION.SDK_INT >= 24) {
                            agentVersion = String.valueOf(applicationInfo2.minSdkVersion);
                            break;
                        }
                        break;
                    case 22:
                        // Features are checked in a fixed order, so a device reporting both
                        // television and watch features gets tv. The embedded check also needs API
                        // 26.
                        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            agentVersion = "tv";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                            agentVersion = "watch";
                        } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                            agentVersion = "auto";
                        } else if (Build.VERSION.SDK_INT >= 26
                                && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                            agentVersion = "embedded";
                        }
                        break;
                    default:
                        // Any other index reports this app's installer package name, passed
                        // through FirebaseCommonRegistrar.a when it is non-null.
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            agentVersion = FirebaseCommonRegistrar.a(installerPackageName);
                            break;
                        }
                        break;
                }
                return new LibraryVersion(str, agentVersion);
            default:
                Component component = (Component) obj;
                try {
                    // endSection in finally keeps begin and end paired even when the factory
                    // throws.
                    Trace.beginSection(str);
                    return component.factory.create(container);
                } finally {
                    Trace.endSection();
                }
        }
    }
}
