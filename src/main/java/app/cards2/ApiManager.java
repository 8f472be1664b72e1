package app.cards2;

import android.net.Uri;

import app.config2.DeviceType;
import app.config2.SdkInstance;

import app.logger.Logger;

import app.util.Utils;

import account.PlatformInfo;

import network.BaseRequest;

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
        Utils.checkParameterNotNull(sdkInstance, "sdkInstance");
        this.sdkInstance = sdkInstance;
        this.queryParams = queryParams;
        this.tag = "Core_ApiManager";
        break;
      case 2:
        Utils.checkParameterNotNull(sdkInstance, "sdkInstance");
        this.sdkInstance = sdkInstance;
        this.queryParams = queryParams;
        this.tag = "Geofence_5.0.1_ApiManager";
        break;
      case 3:
        Utils.checkParameterNotNull(sdkInstance, "sdkInstance");
        this.sdkInstance = sdkInstance;
        this.queryParams = queryParams;
        this.tag = "InApp_9.1.1_ApiManager";
        break;
      default:
        Utils.checkParameterNotNull(sdkInstance, "sdkInstance");
        this.sdkInstance = sdkInstance;
        this.queryParams = queryParams;
        this.tag = "CardsCore_3.1.0_ApiManager";
        break;
    }
  }
}
