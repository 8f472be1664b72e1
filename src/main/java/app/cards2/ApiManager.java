package app.cards2;

import android.net.Uri;

import app.config2.DeviceType;
import app.config2.SdkInstance;

import app.logger.Logger;

import kotlin.jvm.internal.Intrinsics;

import account.PlatformInfo;

import network.BaseRequest;
import network.DeviceAuthorizationResponse;
import network.ReportAddRequest;
import network.ReportAddResponse;

import app.network.ErrorResponse;
import app.network.NetworkRequest;
import app.network.NetworkResponse;
import app.network.SuccessResponse;
import app.push.PushUtils;
import crypto.BitmapRequest;
import org.json.JSONArray;
import org.json.JSONObject;

import push.callbacks.LogMessageSupplier;

import java.util.Map;

public final class ApiManager {
  public final Map queryParams;
  public final SdkInstance sdkInstance;
  public final String tag;

  public void appendDeviceType(Uri.Builder builder, DeviceType deviceType) {
    // TV is never sent as device_type; every other type is logged and appended.
    if(deviceType != DeviceType.TV) {
      Logger.dispatch(this.sdkInstance.logger, 0, null, null,
          new LogMessageSupplier(12, this, deviceType), 7);
      builder.appendQueryParameter("device_type", deviceType.toString());
    }

  }

  public void appendOsType(Uri.Builder builder, BaseRequest baseRequest) {
    PlatformInfo platformInfo = baseRequest.platformInfo;
    String osType = platformInfo.osType;
    // Without an os type, neither the log line nor moe_os_type is written.
    if(osType == null) {
      return;
    }

    Logger.dispatch(this.sdkInstance.logger, 0, null, null,
        new LogMessageSupplier(13, this, osType), 7);
    builder.appendQueryParameter("moe_os_type", platformInfo.osType);
  }

  /**
   * Kind only selects the log tag: 1 core, 2 geofence, 3 in-app, anything else cards. Every branch
   * checks sdkInstance first, so a null fails before any field is set.
   */
  public ApiManager(SdkInstance sdkInstance, Map queryParams, int kind) {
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
   * POSTs body to the path under the backend's base address; a call that never got an answer
   * reads as an ErrorResponse with code -100.
   */
  public NetworkResponse post(String path, JSONObject body, boolean shouldAuthenticate) {
    try {
      NetworkRequest request = PushUtils.createRequest(PushUtils.buildBaseUri(this.sdkInstance).appendEncodedPath(path).build(), this.sdkInstance, null, this.queryParams, shouldAuthenticate);
      return new BitmapRequest(request.setBody(body).build(), this.sdkInstance).execute();
    } catch (Throwable t) {
      Logger.dispatch(this.sdkInstance.logger, 1, t, null, () -> this.tag + " post() : " + path, 4);
      return new ErrorResponse(-100, "");
    }
  }

  /**
   * Sends one batch to v1/report/add: the batch JSON with query_params added.
   */
  public ReportAddResponse reportAdd(ReportAddRequest request) throws org.json.JSONException {
    JSONObject body = new JSONObject(request.reportAddPayload.batchData.toString()).put("query_params", request.reportAddPayload.queryParams);
    NetworkResponse response = post("v1/report/add", body, request.reportAddMeta.shouldAuthenticateRequest);
    if (response instanceof SuccessResponse) {
      return new ReportAddResponse();
    }
    ErrorResponse error = (ErrorResponse) response;
    return new ReportAddResponse(error.responseCode, error.body, false);
  }

  /**
   * Registers the device: v1/device/add with the device's query params.
   */
  public boolean deviceAdd(JSONObject queryParams) throws org.json.JSONException {
    return post("v1/device/add", new JSONObject().put("query_params", queryParams), false) instanceof SuccessResponse;
  }

  /**
   * Asks v1/device/authorize for a token; the answer is {"token": "..."}.
   */
  public DeviceAuthorizationResponse authorizeDevice() throws org.json.JSONException {
    NetworkResponse response = post("v1/device/authorize", new JSONObject().put("app_id", this.sdkInstance.instanceMeta.appId), false);
    if (response instanceof SuccessResponse) {
      return new DeviceAuthorizationResponse(200, new JSONObject(((SuccessResponse) response).body).getString("token"), true);
    }
    return new DeviceAuthorizationResponse(((ErrorResponse) response).responseCode, null, false);
  }

  /**
   * Sends crash reports and remote log lines to v1/sdk/logs as {"logs": [...]}.
   */
  public boolean sendLogs(JSONArray logs) throws org.json.JSONException {
    return post("v1/sdk/logs", new JSONObject().put("logs", logs), false) instanceof SuccessResponse;
  }
}
