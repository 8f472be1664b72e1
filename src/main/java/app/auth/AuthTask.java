/*
 * Runs one step of the authorization token flow against a shared AuthorizationHandler, chosen by
 * an integer action. Action 0 asks the handler for a token to replace its current one. Action 1
 * checks the stored token in device storage under the handler's lock and fetches a new one when it
 * is missing or invalid. Any other action queues a fresh action-0 task as a job;
 * AuthorizationHandler.validateToken is what queues action 1.
 */
package app.auth;

import app.events.CoreSdkStatus;
import app.logger.LogDispatcher;
import kotlin.jvm.internal.Intrinsics;
import dortatec.DeviceStorage;
import exceptions.ValidationException;
import text.StringUtils;
import sdk.SdkUtils;
import taskmanager.Job;

/**
 * @param handler : {@link AuthorizationHandler}
 * @param action  : Task id associated with the method in the handler
 */
public final class AuthTask implements Runnable {
    /**
     * 0 refreshes the token, 1 validates it, and every other value defers a refresh to the task
     * handler.
     */
    public final int action;
    public final AuthorizationHandler handler;

    public AuthTask(AuthorizationHandler handler, int action) {
        this.action = action;
        this.handler = handler;
    }

    @Override
    public final void run() {
        int actionId = action;
        if (actionId == 0) {
            AuthorizationHandler authHandler = handler;
            // Passing the handler's own current token makes getTokenFor treat it as stale and
            // fetch, unless another thread replaces it before that method takes the lock.
            authHandler.getTokenFor(authHandler.token);
            return;
        }
        if (actionId == 1) {
            AuthorizationHandler authHandler = handler;
            LogDispatcher.dispatch(authHandler.sdkInstance.logger, 4, null, null, new AuthorizationMessage(authHandler, 12), 6);
            // Same monitor as getTokenFor, getCachedToken and reset, so validation cannot
            // interleave with a refresh or a reset.
            synchronized (authHandler) {
                boolean tokenSet = false;
                // Cleared up front; it becomes TRUE again only when the token validates and auth
                // sync is on.
                authHandler.tokenSent.setValue(Boolean.FALSE);
                DeviceStorage deviceStorage = CoreSdkStatus.getRepository(authHandler.context, authHandler.sdkInstance);
                String tokenToValidate = authHandler.token;
                boolean needsFetch = (tokenToValidate == null || StringUtils.isBlank(tokenToValidate));
                if (!needsFetch) {
                    Intrinsics.checkNotNullParameter(tokenToValidate, "token");
                    // A disabled account or SDK throws ValidationException out of run and skips
                    // the fetch; leaving the block releases the lock.
                    if (!deviceStorage.isAccountEnabled() || !SdkUtils.isSdkEnabled(deviceStorage.sdkInstance)) {
                        throw sneakyThrow(new ValidationException("Account/SDK disabled."));
                    }
                    tokenSet = deviceStorage.isTokenValid(tokenToValidate);
                    if (tokenSet) {
                        LogDispatcher.dispatch(authHandler.sdkInstance.logger, 4, null, null, new AuthorizationMessage(authHandler, 13), 6);
                        authHandler.token = tokenToValidate;
                        if (SdkUtils.isAuthSyncEnabled) {
                            authHandler.tokenSent.setValue(Boolean.TRUE);
                            authHandler.retryCount.setValue(0);
                        }
                    }
                }
                // Reached for a null or blank token and for a token that storage reports invalid.
                if (!tokenSet) {
                    LogDispatcher.dispatch(authHandler.sdkInstance.logger, 4, null, null, new AuthorizationMessage(authHandler, 14), 6);
                    authHandler.fetchToken();
                }
            }
            return;
        }
        AuthorizationHandler authHandler = handler;
        // The refresh is wrapped in a Job tagged DEVICE_NETWORK_AUTHORIZATION and handed to the
        // instance's task handler.
        authHandler.sdkInstance.taskHandler.execute(new Job("DEVICE_NETWORK_AUTHORIZATION", true, new AuthTask(authHandler, 0)));
    }

    // Lets run() throw a checked exception that Runnable does not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the exception propagates unchanged and this method never
        // returns normally.
        throw (T) thrown;
    }
}
