/*
 * Keeps one notifier per SDK instance for app state, actions and user state, and turns user-state
 * events into notifications. Notifiers live in static maps keyed by instance ID and are made on
 * first lookup, so all callers with one ID share one notifier and its observers. The logout,
 * deletion and identity methods log, build event attributes and notify user-state observers with a
 * SessionData carrying a UserState. This class never removes a map entry.
 */
package user;

import engage.observers.AppStateObserver;
import engage.observers.UserStateObserver;

import kotlin.jvm.internal.Intrinsics;

import app.datamap.EventAttributes;

import identity.IdentifierLog;

import core.notify.ActionNotifier;

import app.diagnostics.LazyLogMessage;
import app.diagnostics.ObserverLogMessage;
import app.diagnostics.StateNotifier;

import userstate.SessionData;
import userstate.UserState;
import userstate.UserStateLog;
import userstate.UserStateNotifier;

import app.lifecycle.logs.CoreLogMessage;

import app.logger.LogDispatcher;

import app.config2.SdkInstance;

import app.session.SyncTask;


import app.cards2.CallbackAction;
import app.cards2.PayloadFunction;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class UserManager {

    /**
     * StateNotifier per instance ID, filled by getDataHandler and used by addInteractionListener.
     * Each map is also the lock for its own reads and writes.
     */
    public static final LinkedHashMap accountHandlers = new LinkedHashMap();
    /**
     * ActionNotifier per instance ID, filled by getInteractionHandler.
     */
    public static final LinkedHashMap interactionHandlers = new LinkedHashMap();
    public static final LinkedHashMap userHandlers = new LinkedHashMap();
    /**
     * The same map object as userHandlers, not a copy, so entries added under either name appear
     * under both.
     */
    public static final LinkedHashMap registry = userHandlers;

    /**
     * Observers added here go to the StateNotifier from accountHandlers. Any Throwable from adding
     * is logged with the exception and not rethrown, so the caller never sees the failure.
     */
    public static void addInteractionListener(SdkInstance sdkInstance, AppStateObserver appStateObserver) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        StateNotifier stateNotifier = getDataHandler(sdkInstance);
        try {
            stateNotifier.observers.add(appStateObserver);
        } catch (Throwable th) {
            LogDispatcher.dispatch(stateNotifier.sdkInstance.logger, 1, th, null, new ObserverLogMessage(stateNotifier, 0), 4);
        }
    }

    /**
     * Same pattern as addInteractionListener on the UserStateNotifier; a failed add is logged with
     * UserStateLog index 0 and swallowed.
     */
    public static void addUserListener(SdkInstance sdkInstance, UserStateObserver userStateObserver) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        UserStateNotifier userHandler = getUserHandler(sdkInstance);
        try {
            userHandler.observers.add(userStateObserver);
        } catch (Throwable th) {
            LogDispatcher.dispatch(userHandler.sdkInstance.logger, 1, th, null, new UserStateLog(userHandler, 0), 4);
        }
    }

    /**
     * Returns the existing notifier from a read under the map's lock. On a miss it checks again
     * under that lock, so concurrent first calls share one notifier per instanceId.
     */
    public static ActionNotifier getInteractionHandler(SdkInstance sdkInstance) {
        ActionNotifier actionNotifier;
        LinkedHashMap linkedHashMap = interactionHandlers;
        ActionNotifier actionNotifier2;
        synchronized (linkedHashMap) {
            actionNotifier2 = (ActionNotifier) linkedHashMap.get(sdkInstance.instanceMeta.instanceId);
        }
        if (actionNotifier2 != null) {
            return actionNotifier2;
        }
        synchronized (linkedHashMap) {
            actionNotifier = (ActionNotifier) linkedHashMap.get(sdkInstance.instanceMeta.instanceId);
            if (actionNotifier == null) {
                actionNotifier = new ActionNotifier(sdkInstance);
                linkedHashMap.put(sdkInstance.instanceMeta.instanceId, actionNotifier);
            }
        }
        return actionNotifier;
    }

    /**
     * Same two-step lookup as getInteractionHandler, on accountHandlers, creating a StateNotifier;
     * sdkInstance is checked non-null first.
     */
    public static StateNotifier getDataHandler(SdkInstance sdkInstance) {
        StateNotifier stateNotifier;
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        LinkedHashMap linkedHashMap = accountHandlers;
        StateNotifier stateNotifier2;
        synchronized (linkedHashMap) {
            stateNotifier2 = (StateNotifier) linkedHashMap.get(sdkInstance.instanceMeta.instanceId);
        }
        if (stateNotifier2 != null) {
            return stateNotifier2;
        }
        // Reading again under the lock keeps two threads that both missed from each storing their
        // own notifier.
        synchronized (linkedHashMap) {
            stateNotifier = (StateNotifier) linkedHashMap.get(sdkInstance.instanceMeta.instanceId);
            if (stateNotifier == null) {
                stateNotifier = new StateNotifier(sdkInstance);
                linkedHashMap.put(sdkInstance.instanceMeta.instanceId, stateNotifier);
            }
        }
        return stateNotifier;
    }

    /**
     * Same two-step lookup on userHandlers, creating a UserStateNotifier; every user-state method
     * below gets its notifier here.
     */
    public static UserStateNotifier getUserHandler(SdkInstance sdkInstance) {
        LinkedHashMap linkedHashMap = userHandlers;
        UserStateNotifier userStateNotifier;
        synchronized (linkedHashMap) {
            userStateNotifier = (UserStateNotifier) linkedHashMap.get(sdkInstance.instanceMeta.instanceId);
        }
        if (userStateNotifier != null) {
            return userStateNotifier;
        }
        synchronized (linkedHashMap) {
            userStateNotifier = (UserStateNotifier) linkedHashMap.get(sdkInstance.instanceMeta.instanceId);
            if (userStateNotifier == null) {
                userStateNotifier = new UserStateNotifier(sdkInstance);
                linkedHashMap.put(sdkInstance.instanceMeta.instanceId, userStateNotifier);
            }
        }
        return userStateNotifier;
    }

    /**
     * Notifies LOGOUT_COMPLETED with the SessionData flag true and z stored as the isForced
     * attribute.
     */
    public static void onLogoutCompleted(SdkInstance sdkInstance, boolean z) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new CoreLogMessage(17), 7);
        UserStateNotifier userHandler = getUserHandler(sdkInstance);
        LogDispatcher.dispatch(userHandler.sdkInstance.logger, 0, null, null, new UserStateLog(userHandler, 1), 7);
        EventAttributes eventAttributes = new EventAttributes();
        // The attributes are new for each call and get only the isForced value.
        eventAttributes.addBoolean(z, "isForced");
        userHandler.notifyObservers(new SessionData(UserState.LOGOUT_COMPLETED, true, eventAttributes));
    }

    /**
     * Start counterpart of onLogoutCompleted: logs with CoreLogMessage 16 and UserStateLog 2 and
     * notifies LOGOUT_STARTED with the flag false.
     */
    public static void onLogoutStarted(SdkInstance sdkInstance, boolean z) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new CoreLogMessage(16), 7);
        UserStateNotifier userHandler = getUserHandler(sdkInstance);
        LogDispatcher.dispatch(userHandler.sdkInstance.logger, 0, null, null, new UserStateLog(userHandler, 2), 7);
        EventAttributes eventAttributes = new EventAttributes();
        eventAttributes.addBoolean(z, "isForced");
        userHandler.notifyObservers(new SessionData(UserState.LOGOUT_STARTED, false, eventAttributes));
    }

    /**
     * Notifies USER_DELETED with empty attributes and the flag false.
     */
    public static void onUserDeleted(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new CoreLogMessage(18), 7);
        UserStateNotifier userHandler = getUserHandler(sdkInstance);
        LogDispatcher.dispatch(userHandler.sdkInstance.logger, 0, null, null, new UserStateLog(userHandler, 5), 7);
        userHandler.notifyObservers(new SessionData(UserState.USER_DELETED, false, new EventAttributes()));
    }

    /**
     * Logs the identity map twice, then notifies USER_IDENTITY_SET with the flag true.
     */
    public static void setUserIdentity(SdkInstance sdkInstance, LinkedHashMap linkedHashMap) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new IdentifierLog(3, linkedHashMap), 7);
        UserStateNotifier userHandler = getUserHandler(sdkInstance);
        LogDispatcher.dispatch(userHandler.sdkInstance.logger, 0, null, null, new LazyLogMessage(4, userHandler, linkedHashMap), 7);
        // A new EventAttributes is passed to a PayloadFunction built from the identity map before
        // it is sent, so observers get whatever that function puts in it.
        PayloadFunction payloadFunction = new PayloadFunction(linkedHashMap, 6);
        EventAttributes eventAttributes = new EventAttributes();
        payloadFunction.invoke(eventAttributes);
        userHandler.notifyObservers(new SessionData(UserState.USER_IDENTITY_SET, true, eventAttributes));
    }

    /**
     * Like setUserIdentity but for USER_IDENTITY_UPDATED, also with the flag true. Here the
     * attributes go through a CallbackAction built from both maps, and only the notifier's logger
     * is used.
     */
    public static void updateUserIdentity(SdkInstance sdkInstance, Map accessibilityMap, Map map) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        UserStateNotifier userHandler = getUserHandler(sdkInstance);
        LogDispatcher.dispatch(userHandler.sdkInstance.logger, 0, null, null, new SyncTask(userHandler, accessibilityMap, map, 8), 7);
        CallbackAction callbackAction = new CallbackAction(1, accessibilityMap, map);
        EventAttributes eventAttributes = new EventAttributes();
        callbackAction.invoke(eventAttributes);
        userHandler.notifyObservers(new SessionData(UserState.USER_IDENTITY_UPDATED, true, eventAttributes));
    }
}
