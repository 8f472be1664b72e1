package app.campaign2;

import android.content.Context;

import analytics.UserSession;
import app.config2.SdkInstance;

/**
 * One instance's session state: the current user session, which its log messages read.
 */
public class SessionController {
    public final Context context;
    public final SdkInstance sdkInstance;
    public final String tag = "Core_AnalyticsHandler";
    public UserSession userSession;

    public SessionController(Context context, SdkInstance sdkInstance) {
        this.context = context;
        this.sdkInstance = sdkInstance;
    }
}
