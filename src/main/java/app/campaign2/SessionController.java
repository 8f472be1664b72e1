package app.campaign2;

import android.content.Context;
import android.content.Intent;

import analytics.TrafficSource;
import analytics.UserSession;
import app.config2.SdkInstance;
import app.events.CoreSdkStatus;
import app.lifecycle.logs.ActivityEvents;
import app.logger.LogDispatcher;
import com.moe.pushlibrary.activities.DeferredLogMessagePair;
import lifecycle.ActivityMeta;
import listeners.SyncListener;

import java.time.Instant;
import java.util.UUID;

/**
 * One instance's session state: the current user session, which its log messages read, kept in
 * the instance's storage.
 */
public class SessionController implements SyncListener {
    public final Context context;
    public final SdkInstance sdkInstance;
    public final String tag = "Core_AnalyticsHandler";
    public UserSession userSession;

    public SessionController(Context context, SdkInstance sdkInstance) {
        this.context = context;
        this.sdkInstance = sdkInstance;
        this.userSession = CoreSdkStatus.getRepository(context, sdkInstance).database.getSessionData();
    }

    /** Starts a new session from the traffic source, null when there is none, and keeps it as the current one. */
    public UserSession createNewSession(Context context, TrafficSource source) {
        userSession = new UserSession(UUID.randomUUID().toString(), Instant.now().toString(), source, System.currentTimeMillis());
        return userSession;
    }

    /** Starts a new session from the traffic source and stores it. */
    public UserSession createAndPersistNewSession(TrafficSource source) {
        createNewSession(context, source);
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new SessionLogMessage(this, 4), 7);
        CoreSdkStatus.getRepository(context, sdkInstance).database.updateSession(userSession);
        return userSession;
    }

    private boolean isExpired() {
        return System.currentTimeMillis() - userSession.lastInteractionTime > sdkInstance.config.deviceAddMeta.sessionInActiveDuration;
    }

    /** On app open a new session starts when none is kept or the kept one was inactive too long; else the open counts as an interaction. */
    public void processAppOpen(Context context, TrafficSource source) {
        ActivityEvents.addListener(this);
        if (userSession == null || isExpired()) {
            createAndPersistNewSession(source);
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

    /**
     * The launching intent's deep link or UTM extras become the traffic source of the session; a
     * new session starts with them when none is kept, the kept one expired or had another source.
     */
    public void onActivityStart(ActivityMeta activityMeta) {
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new DeferredLogMessagePair(13, this, activityMeta), 7);
        Intent intent = activityMeta.activity.getIntent();
        UtmParamReader reader = new UtmParamReader(sdkInstance);
        TrafficSource source = intent == null ? null : intent.getData() != null ? reader.parseUri(intent.getData())
                : intent.getExtras() != null ? reader.parseBundle(intent.getExtras()) : null;
        if (source == null || source.source == null && source.getSourceUrl() == null) {
            return;
        }
        updateSessionIfRequired(source);
    }

    void updateSessionIfRequired(TrafficSource source) {
        if (userSession == null) {
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new SessionLogMessage(this, 10), 7);
            createAndPersistNewSession(source);
            return;
        }
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new SessionLogMessage(this, 11), 7);
        if (userSession.source == null && !isExpired()) {
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new SessionLogMessage(this, 12), 7);
            setTrafficSource(source);
            CoreSdkStatus.getRepository(context, sdkInstance).database.updateSession(userSession);
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new SessionLogMessage(this, 13), 7);
            return;
        }
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new SessionLogMessage(this, 14), 7);
        if (isExpired()) {
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new SessionLogMessage(this, 15), 7);
            createAndPersistNewSession(source);
        } else if (!source.equals(userSession.source)) {
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new SessionLogMessage(this, 16), 7);
            createAndPersistNewSession(source);
        }
    }

    /** The app went to the background: the session's last interaction time is now, and it is stored. */
    @Override
    public void clearState(Context context) {
        onAppClose();
    }

    public void onAppClose() {
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new SessionLogMessage(this, 7), 7);
        if (userSession != null) {
            userSession.lastInteractionTime = System.currentTimeMillis();
            CoreSdkStatus.getRepository(context, sdkInstance).database.updateSession(userSession);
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
