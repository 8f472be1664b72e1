/*
 * Holds an SDK instance, a query-parameter map and a log tag, and uses the instance for two jobs:
 * adding request details to a URI builder and posting JSON bodies. Each append method logs through
 * the instance logger before adding one query parameter, and skips both steps when its case is
 * excluded. Each post method builds a JSON body, passes it to PushUtils.post with the instance,
 * and maps a SuccessResponse or ErrorResponse to a typed response.
 */
package app.cards2;

import android.net.Uri;

import app.config2.DeviceType;
import app.config2.SdkInstance;

import app.logger.Logger;

import kotlin.jvm.internal.Intrinsics;

import account.PlatformInfo;

import network.BaseRequest;
import network.ReportAddRequest;
import network.ReportAddResponse;

import app.network.ErrorResponse;
import app.network.NetworkResponse;
import app.network.SuccessResponse;
import app.push.PushUtils;
import org.json.JSONObject;

import push.callbacks.LogMessageSupplier;

import java.util.Map;

public final class ApiManager {
  public final Map queryParams;
  public final SdkInstance sdkInstance;
  public final String tag;

  public void appendDeviceType(Uri.Builder builder, DeviceType deviceType) {
    // Every device type except TV is logged and sent as device_type in its toString() form; TV
    // adds nothing.
    if(deviceType != DeviceType.TV) {
      Logger.dispatch(this.sdkInstance.logger, 0, null, null,
          new LogMessageSupplier(12, this, deviceType), 7);
      builder.appendQueryParameter("device_type", deviceType.toString());
    }

  }

  public void appendOsType(Uri.Builder builder, BaseRequest baseRequest) {
    PlatformInfo platformInfo = baseRequest.platformInfo;
    String osType = platformInfo.osType;
    // A request without an OS type leaves the builder unchanged and logs nothing.
    if(osType == null) {
      return;
    }

    Logger.dispatch(this.sdkInstance.logger, 0, null, null,
        new LogMessageSupplier(13, this, osType), 7);
    builder.appendQueryParameter("moe_os_type", platformInfo.osType);
  }

  public ApiManager(SdkInstance sdkInstance, Map queryParams, int kind) {
    // Kind only picks the log tag: 1, 2 and 3 each give their own tag and any other value gives
    // the cards tag; the null check on sdkInstance runs on every branch.
    switch (kind) {
      case 1:
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.sdkInstance = sdkInstance;
        this.queryParams = queryParams;
        this.tag = "Core_ApiManager";
        break;
      case 2:
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.sdkInstance = sdkInstance;
        this.queryParams = queryParams;
        this.tag = "Geofence_5.0.1_ApiManager";
        break;
      case 3:
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.sdkInstance = sdkInstance;
        this.queryParams = queryParams;
        this.tag = "InApp_9.1.1_ApiManager";
        break;
      default:
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.sdkInstance = sdkInstance;
        this.queryParams = queryParams;
        this.tag = "CardsCore_3.1.0_ApiManager";
        break;
    }
  }

  /**
   * Sends one batch to v1/report/add: the batch JSON with query_params added. Any answer but a
   * 2xx is a refusal.
   */
  public ReportAddResponse reportAdd(ReportAddRequest request) throws org.json.JSONException {
    // The batch is re-parsed from its string form, so adding query_params changes the new object
    // and not batchData.
    JSONObject body = new JSONObject(request.reportAddPayload.batchData.toString()).put("query_params", request.reportAddPayload.queryParams);
    NetworkResponse response = PushUtils.post(this.sdkInstance, "v1/report/add", body, request.reportAddMeta.shouldAuthenticateRequest);
    if (response instanceof SuccessResponse) {
      return new ReportAddResponse();
    }
    // Any result that is not a SuccessResponse is cast to ErrorResponse, so its code and body are
    // returned with the false flag.
    ErrorResponse error = (ErrorResponse) response;
    return new ReportAddResponse(error.responseCode, error.body, false);
  }

  /** Asks v1/sdk/user/delete to delete the user's data; any answer but a 2xx is a refusal. */
  public network.DeleteUserResponse deleteUser(requests.DeleteUserRequest request) throws org.json.JSONException {
    JSONObject body = new JSONObject().put("query_params", request.payload.queryParams).put("unique_id", request.payload.uniqueId).put("request_id", request.payload.requestId);
    // Deletion is always posted with authentication off, while reportAdd takes the flag from the
    // request meta.
    NetworkResponse response = PushUtils.post(this.sdkInstance, "v1/sdk/user/delete", body, false);
    if (response instanceof SuccessResponse) {
      // A success reports a fixed 200 and an empty body, whatever status code the server actually
      // sent.
      return new network.DeleteUserResponse(200, "", true);
    }
    ErrorResponse error = (ErrorResponse) response;
    return new network.DeleteUserResponse(error.responseCode, error.body, false);
  }
}
