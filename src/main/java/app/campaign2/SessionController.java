package app.campaign2;

import android.content.Context;
import android.content.Intent;

import analytics.TrafficSource;
import analytics.UserSession;
import app.config2.SdkInstance;
import app.logger.LogDispatcher;
import com.moe.pushlibrary.activities.DeferredLogMessagePair;
import lifecycle.ActivityMeta;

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

    /** On app open a new session starts when none is kept or the kept one was inactive too long; else the open counts as an interaction. */
    public void processAppOpen(Context context, TrafficSource source) {
        if (userSession == null || System.currentTimeMillis() - userSession.lastInteractionTime > sdkInstance.config.deviceAddMeta.sessionInActiveDuration) {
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

    /** The launching intent's deep link or UTM extras become the traffic source of the session, which starts here when none is kept. */
    public void onActivityStart(ActivityMeta activityMeta) {
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new DeferredLogMessagePair(13, this, activityMeta), 7);
        Intent intent = activityMeta.activity.getIntent();
        UtmParamReader reader = new UtmParamReader(sdkInstance);
        TrafficSource source = intent == null ? null : intent.getData() != null ? reader.parseUri(intent.getData())
                : intent.getExtras() != null ? reader.parseBundle(intent.getExtras()) : null;
        if (source == null || source.source == null && source.getSourceUrl() == null) {
            return;
        }
        if (userSession == null) {
            createNewSession(context, source);
        } else {
            setTrafficSource(source);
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
