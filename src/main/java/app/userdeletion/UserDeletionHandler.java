/*
 * Carries out user deletion for one sdk instance. fetchDeleteUserResponse sends the delete request
 * and reports whether the server accepted it. deleteUser wipes local data across core storage,
 * campaign files, cards, in-app, push and PushAmpManager. flushAndResetData syncs pending data
 * before resetting those modules. isDeleteInProgress is a plain flag changed through setStatus.
 */
package app.userdeletion;

import android.content.Context;

import com.bumptech.glide.d_2;

import com.moengage.cards.core.internal.CardHandlerImpl;
import com.moengage.core.internal.push.PushManager;

import account2.UserDeletionData;

import api.ApiException;

import app.config2.SdkInstance;

import app.events.CoreSdkStatus;

import app.inapp.InAppManager;

import app.logger.LogDispatcher;

import app.logs.BooleanLogMessage;
import app.logs.EnvironmentConfigSerializer;
import sync.TriggerPoint;

import app.sync.util.CampaignMapper;

import kotlin.jvm.internal.Intrinsics;

import app.util2.MessageJoiner;

import cards.CardHandlerHolder;

import pushamp.PushAmpManager;

import dortatec.DeviceStorage;

import exceptions.ValidationException;

import sdk.SdkUtils;

import logging.LogRunnable;

import network.BaseRequest;
import network.DeleteUserPayload;
import network.DeleteUserResponse;

import requests.DeleteUserRequest;

import user.UserManager;

import java.io.File;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserDeletionHandler {
    /**
     * Written only by setStatus within this class.
     */
    public boolean isDeleteInProgress;
    public final SdkInstance sdkInstance;
    public final String tag;

    public UserDeletionHandler(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.sdkInstance = sdkInstance;
        this.tag = "Core_UserDeletionHandler";
    }

    /**
     * Steps run in a fixed order inside one try: clearing the core repository, deleting the
     * campaign files directory, clearing card, in-app, push and PushAmpManager data, and finally
     * UserManager.onUserDeleted. A throwable from any step skips all later steps and is logged
     * with UserDeletionLog variant 5 rather than propagating.
     */
    public final void deleteUser(Context context) {
        SdkInstance sdkInstance = this.sdkInstance;

        try {
            LogDispatcher.dispatch$default(sdkInstance.logger, 0, null, null, new UserDeletionLog(this, 4), 7);
            CoreSdkStatus.getRepository(context, sdkInstance).clear();
            CampaignMapper campaignMapper = new CampaignMapper(context, sdkInstance);
            File directory = new File((String) campaignMapper.basePath);
            // The existence check lets an install with no campaign files directory pass without an
            // error.
            if (directory.exists() && directory.isDirectory()) {
                CampaignMapper.deleteDirectory(directory);
            }

            // Card data is cleared only when a card handler has been registered; a null holder
            // skips that module.
            CardHandlerImpl cardHandler = CardHandlerHolder.cardHandler;
            if (cardHandler != null) {
                cardHandler.clearData(context, sdkInstance);
            }

            InAppManager.INSTANCE.clearData(context, sdkInstance);
            PushManager.a.getClass();
            PushManager.a(context, sdkInstance);
            PushAmpManager.clearData(context, sdkInstance);
            UserManager.onUserDeleted(sdkInstance);
        } catch (Throwable throwable) {
            LogDispatcher.dispatch$default(sdkInstance.logger, 1, throwable, null, new UserDeletionLog(this, 5), 4);
        }

    }

    /**
     * Throws ValidationException when the SDK or the account is disabled, before any request is
     * built. Otherwise it builds a DeleteUserRequest from the base request, the current user id, a
     * hashed token and request params, then sends it through the storage's remote repository. It
     * returns the account meta with the response's success flag. JSON and API failures are not
     * caught here and reach the caller.
     */
    public final UserDeletionData fetchDeleteUserResponse(Context context) throws ValidationException, JSONException, ApiException {
        SdkInstance sdkInstance = this.sdkInstance;
        LogDispatcher.dispatch$default(sdkInstance.logger, 0, null, null, new UserDeletionLog(this, 8), 7);
        DeviceStorage storage = CoreSdkStatus.getRepository(context, sdkInstance);
        if (storage.isSdkEnabled() && SdkUtils.isAccountEnabled(storage.sdkInstance)) {
            SdkInstance storageInstance = storage.sdkInstance;
            String appIdentifier = SdkUtils.getAppIdentifier();
            String secondaryIdentifier = d_2.r();
            BaseRequest baseRequest = storage.getBaseRequest();
            String userId = storage.getCurrentUserId();
            String currentUserId = storage.getCurrentUserId();
            // Token is the hash of both identifiers followed by the current user id
            StringBuilder tokenSource = MessageJoiner.builderOf(appIdentifier, secondaryIdentifier);
            tokenSource.append(currentUserId);
            String hashedToken = SdkUtils.hash(tokenSource.toString());
            // Request params combine the stored preference and token states with the storage's sdk
            // instance.
            JSONObject params = storage.buildRequestParams(storage.getPreferenceState(), storage.getTokenState(), storageInstance);
            DeleteUserPayload payload = new DeleteUserPayload(params, userId, hashedToken);
            DeleteUserRequest request = new DeleteUserRequest(baseRequest, payload);
            DeleteUserResponse response = storage.remoteRepository.deleteUser(request);
            LogDispatcher.dispatch$default(storageInstance.logger, 0, null, null, new LogRunnable(response, 10), 7);
            // Throws if the remote repository returned null, so the return line can read
            // isSuccess.
            Intrinsics.checkNotNullParameter(response, "response");
            return new UserDeletionData(SdkUtils.getAccountMeta(storageInstance), response.isSuccess);
        } else {
            throw new ValidationException("Account/SDK disabled.");
        }
    }

    /**
     * Syncs pending data with trigger DELETE_USER, then syncs and resets cards if a handler is
     * registered. It next syncs in-app data, clears push and PushAmpManager data, and finally
     * resets the core handler. As in deleteUser, a throwable stops the remaining steps and is
     * logged, here with UserDeletionLog variant 7.
     */
    public final void flushAndResetData(Context context) {
        SdkInstance sdkInstance = this.sdkInstance;

        try {
            LogDispatcher.dispatch$default(sdkInstance.logger, 0, null, null, new UserDeletionLog(this, 6), 7);
            ScheduledExecutorService executor = EnvironmentConfigSerializer.executor;
            EnvironmentConfigSerializer.sync(context, TriggerPoint.DELETE_USER, sdkInstance);
            CardHandlerImpl cardHandler = CardHandlerHolder.cardHandler;
            if (cardHandler != null) {
                cardHandler.syncAndResetData(context, sdkInstance);
            }

            InAppManager.syncOnLogin(context, sdkInstance);
            PushManager.a.getClass();
            PushManager.a(context, sdkInstance);
            PushAmpManager.clearData(context, sdkInstance);
            CoreSdkStatus.getHandler(context, sdkInstance).reset();
        } catch (Throwable throwable) {
            LogDispatcher.dispatch$default(sdkInstance.logger, 1, throwable, null, new UserDeletionLog(this, 7), 4);
        }

    }

    /**
     * Logs the new value with BooleanLogMessage variant 2 before storing it.
     */
    public final void setStatus(boolean isInProgress) {
        SdkInstance sdkInstance = this.sdkInstance;
        LogDispatcher.dispatch$default(sdkInstance.logger, 0, null, null, new BooleanLogMessage(isInProgress, 2), 7);
        this.isDeleteInProgress = isInProgress;
    }
}
