/*
 * Common immutable header for outgoing requests: app id, default params, unique id, platform info,
 * encryption key, encryption flag and base query params, plus createdAt. Both other constructors
 * delegate to the seven-argument one, which null-checks all six object arguments and stamps
 * createdAt from SdkUtils.currentSeconds.
 */
package network;

import account.PlatformInfo;

import app.config2.DeviceInfo;

import app.core.logs.DefaultParams;

import kotlin.jvm.internal.Intrinsics;

import params.DeviceAttributes;

import sdk.SdkUtils;

public class BaseRequest {
    public final String appId;
    public final DeviceAttributes baseQueryParams;
    public final int createdAt;
    public final DefaultParams defaultParams;
    public final boolean isEncrypted;
    public final DeviceInfo networkDataEncryptionKey;
    public final PlatformInfo platformInfo;
    public final String uniqueId;

    /**
     * Copies every field of baseRequest except isEncrypted, which is given, and createdAt, which
     * is stamped anew, so a copy carries its own creation time. A null baseRequest throws in the
     * delegating call before the check below runs.
     */
    public BaseRequest(BaseRequest baseRequest, boolean isEncrypted) {
        this(baseRequest.appId, baseRequest.defaultParams, baseRequest.uniqueId, baseRequest.platformInfo, baseRequest.networkDataEncryptionKey, isEncrypted, baseRequest.baseQueryParams);
        Intrinsics.checkNotNullParameter(baseRequest, "baseRequest");
    }

    // Bit 16 of the mask replaces the encryption key with an empty one.
    public BaseRequest(String appId, DefaultParams defaultParams, String uniqueId, PlatformInfo platformInfo, DeviceInfo networkDataEncryptionKey, DeviceAttributes baseQueryParams, int defaultMask) {
        // Example: mask 17 gives 17 & 16 = 16, so the empty key is used and the passed key is
        // ignored without a null check; mask 1 keeps the passed key. isEncrypted is always false
        // here.
        this(appId, defaultParams, uniqueId, platformInfo, (defaultMask & 16) != 0 ? new DeviceInfo("", "", false) : networkDataEncryptionKey, false, baseQueryParams);
    }

    public BaseRequest(String appId, DefaultParams defaultParams, String uniqueId, PlatformInfo platformInfo, DeviceInfo networkDataEncryptionKey, boolean isEncrypted, DeviceAttributes baseQueryParams) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(defaultParams, "defaultParams");
        Intrinsics.checkNotNullParameter(uniqueId, "uniqueId");
        Intrinsics.checkNotNullParameter(platformInfo, "platformInfo");
        Intrinsics.checkNotNullParameter(networkDataEncryptionKey, "networkDataEncryptionKey");
        Intrinsics.checkNotNullParameter(baseQueryParams, "baseQueryParams");
        this.appId = appId;
        this.defaultParams = defaultParams;
        this.uniqueId = uniqueId;
        this.platformInfo = platformInfo;
        this.networkDataEncryptionKey = networkDataEncryptionKey;
        this.isEncrypted = isEncrypted;
        this.baseQueryParams = baseQueryParams;
        this.createdAt = SdkUtils.currentSeconds();
    }
}
