package app.campaign2;

import android.content.Context;

import analytics.TrafficSource;
import analytics.UserSession;
import app.config2.SdkInstance;

import java.time.Instant;
import java.util.UUID;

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

    /** Starts a new session from the traffic source, null when there is none, and keeps it as the current one. */
    public UserSession createNewSession(Context context, TrafficSource source) {
        userSession = new UserSession(UUID.randomUUID().toString(), Instant.now().toString(), source, System.currentTimeMillis());
        return userSession;
    }

    /** On app open a new session starts when none is kept; a kept one counts the open as an interaction. */
    public void processAppOpen(Context context, TrafficSource source) {
        if (userSession == null) {
            createNewSession(context, source);
        } else {
            userSession.lastInteractionTime = System.currentTimeMillis();
        }
    }

    /** The current session continues under the given traffic source; without a session nothing changes. */
    public void setTrafficSource(TrafficSource source) {
        if (userSession != null) {
            userSession.source = source;
        }
    }

    /** After the user's data is deleted a new session starts, with no traffic source. */
    public void reset() {
        createNewSession(context, null);
    }

    /** Ends the current session. */
    public void onSdkDisabled() {
        userSession = null;
    }
}
