/*
 * Keeps one SDK instance's authorization token and the flags about sending it, and hands the token
 * to callers. getCachedToken loads it lazily. getTokenFor fetches only when the caller's failed
 * token is still the current one. validateToken queues an AuthTask that checks the token in device
 * storage. These paths, and reset's clearing of the token, all lock this object. fetchToken reads
 * a token from DeviceStorage and marks secondaryTokenSent. getTokenFor, getCachedToken, onAppOpen,
 * reset and validateToken first check isJwtEnabled, and when it is off they log and return early.
 */
package app.auth;

import android.content.Context;
import app.cards2.PayloadFunction;
import app.config2.SdkInstance;
import app.events.CoreSdkStatus;
import app.lifecycle.logs.ActivityEvents;
import app.logger.LogDispatcher;
import kotlin.jvm.internal.Intrinsics;
import dortatec.DeviceStorage;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import listeners.SyncListener;
import state.StateHolder;
import taskmanager.Job;

/**
 * onAppOpen registers this object with ActivityEvents and unregisterListener removes it;
 * clearState overrides the SyncListener callback.
 */
public final class AuthorizationHandler implements SyncListener {

    /**
     * Not assigned in this class; reset and clearState shut it down when it is set and still
     * running.
     */
    public ScheduledExecutorService executor;

    public final Context context;

    /**
     * Set back to 0 by reset and clearState, and by AuthTask after a token validates with auth
     * sync on.
     */
    public final StateHolder retryCount;

    public final SdkInstance sdkInstance;

    /**
     * Set true after each fetchToken call that does not throw, even when that call returns null.
     */
    public final StateHolder secondaryTokenSent;

    /**
     * Written only while holding this object's lock; it is null until getCachedToken loads it and
     * null again after reset.
     */
    public String token;

    /**
     * Cleared before each refresh and each validation; AuthTask sets it true once a stored token
     * validates with auth sync on.
     */
    public final StateHolder tokenSent;

    public final String logTag = "Core_AuthorizationHandler";

    public AuthorizationHandler(Context context, SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.context = context;
        this.sdkInstance = sdkInstance;
        this.retryCount = new StateHolder(0, 13);
        Boolean initialState = false;
        this.tokenSent = new StateHolder(initialState, 13);
        this.secondaryTokenSent = new StateHolder(initialState, 13);
    }

    @Override
    public final void clearState(Context context) {
        try {
            StateHolder secondaryState = this.secondaryTokenSent;
            Boolean resetValue = false;
            secondaryState.postValue(resetValue);
            this.tokenSent.postValue(resetValue);
            this.retryCount.postValue(0);
            ExecutorService currentExecutor = this.executor;
            if (currentExecutor != null && !currentExecutor.isShutdown()) {
                // shutdownNow also tries to interrupt running tasks, and the executor accepts no
                // new tasks afterwards.
                currentExecutor.shutdownNow();
            }
        } catch (Throwable error) {
            LogDispatcher.dispatch(this.sdkInstance.logger, 1, error, null, new AuthorizationMessage(this, 18), 4);
        }
    }

    /**
     * Returns the token read from device storage, or null when anything throws. Storing the result
     * is left to the caller, as getCachedToken does.
     */
    public final String fetchToken() {
        SdkInstance instance = this.sdkInstance;
        String result;
        try {
            LogDispatcher.dispatch(instance.logger, 4, null, null, new AuthorizationMessage(this, 15), 6);
            DeviceStorage deviceStorage = CoreSdkStatus.getRepository(this.context, instance);
            PayloadFunction callback = new PayloadFunction(this, 1);
            result = deviceStorage.fetchTokenFromStorage(new AuthorizationMessage(this, 16), callback);
            this.secondaryTokenSent.setValue(true);
        } catch (Throwable error) {
            LogDispatcher.dispatch(instance.logger, 1, error, null, new AuthorizationMessage(this, 17), 4);
            result = null;
        }
        return result;
    }

    /**
     * Equal tokens, including two nulls, mean no one has refreshed yet, so this fetches; otherwise
     * the newer token is returned at once. Example: a caller's "A" was rejected and token is still
     * "A", so a fetch runs; if token is already "B", "B" comes back with no fetch.
     */
    public final String getTokenFor(String previousToken) {
        SdkInstance instance = this.sdkInstance;
        if (!instance.initConfig.networkRequestConfig.networkAuthorizationConfig.isJwtEnabled) {
            LogDispatcher.dispatch(instance.logger, 2, null, null, new AuthorizationMessage(this, 9), 6);
            return null;
        } else {
            LogDispatcher.dispatch(instance.logger, 4, null, null, new AuthorizationMessage(this, 10), 6);
            synchronized (this) {
                String result;
                if (Intrinsics.areEqual(previousToken, this.token)) {
                    this.tokenSent.setValue(false);
                    result = this.fetchToken();
                } else {
                    LogDispatcher.dispatch(this.sdkInstance.logger, 4, null, null, new AuthorizationMessage(this, 11), 6);
                    result = this.token;
                }
                return result;
            }
        }
    }

    /**
     * Fetches only while token is null; a null fetch result leaves it null, so the next call
     * fetches again.
     */
    public final String getCachedToken() {
        SdkInstance instance = this.sdkInstance;
        if (!instance.initConfig.networkRequestConfig.networkAuthorizationConfig.isJwtEnabled) {
            LogDispatcher.dispatch(instance.logger, 2, null, null, new AuthorizationMessage(this, 6), 6);
            return null;
        } else {
            synchronized (this) {
                if (this.token == null) {
                    this.token = this.fetchToken();
                }
                return this.token;
            }
        }
    }

    public final void onAppOpen() {
        SdkInstance instance = this.sdkInstance;
        if (!instance.initConfig.networkRequestConfig.networkAuthorizationConfig.isJwtEnabled) {
            LogDispatcher.dispatch(instance.logger, 2, null, null, new AuthorizationMessage(this, 5), 6);
        } else {
            ActivityEvents.addListener(this);
        }
    }

    /** Stops hearing of the app going to the background; onAppOpen registers again. */
    public final void unregisterListener() {
        ActivityEvents.entries.remove(this);
    }

    /**
     * Drops the token under the lock, then clears the flags and stops the executor outside the
     * lock; any error is logged.
     */
    public final void reset() {
        SdkInstance instance = this.sdkInstance;

        try {
            if (!instance.initConfig.networkRequestConfig.networkAuthorizationConfig.isJwtEnabled) {
                LogDispatcher.dispatch(instance.logger, 0, null, null, new AuthorizationMessage(this, 0), 7);
                return;
            }

            LogDispatcher.dispatch(instance.logger, 0, null, null, new AuthorizationMessage(this, 1), 7);
            synchronized (this) {
                this.token = null;
            }
            StateHolder secondaryState = this.secondaryTokenSent;
            Boolean resetValue = false;
            secondaryState.setValue(resetValue);
            this.tokenSent.setValue(resetValue);
            this.retryCount.setValue(0);
            ExecutorService currentExecutor = this.executor;
            if (currentExecutor != null && !currentExecutor.isShutdown()) {
                currentExecutor.shutdownNow();
            }
        } catch (Throwable error) {
            LogDispatcher.dispatch(instance.logger, 1, error, null, new AuthorizationMessage(this, 2), 4);
        }

    }

    /**
     * Only queues the work, as an action-1 AuthTask inside a Job tagged
     * VALIDATE_AUTHORIZATION_TOKEN; a failure to queue it is logged.
     */
    public final void validateToken() {
        SdkInstance instance = this.sdkInstance;
        try {
            if (!instance.initConfig.networkRequestConfig.networkAuthorizationConfig.isJwtEnabled) {
                LogDispatcher.dispatch(instance.logger, 2, null, null, new AuthorizationMessage(this, 7), 6);
                return;
            }

            instance.taskHandler.execute(new Job("VALIDATE_AUTHORIZATION_TOKEN", true, new AuthTask(this, 1)));
        } catch (Throwable error) {
            LogDispatcher.dispatch(instance.logger, 1, error, null, new AuthorizationMessage(this, 8), 4);
        }

    }
}
