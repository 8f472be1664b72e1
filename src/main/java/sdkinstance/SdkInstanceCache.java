/*
 * Caches one TokenRegistrar and one PushTokenInfo for each SDK instance, in two static maps keyed
 * by instanceMeta.instanceId. Each object is created on the first request for its id and returned
 * from the map on later requests. Both accessors are static synchronized methods on this class, so
 * the inner synchronized blocks re-enter a lock the thread already holds.
 */
package sdkinstance;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import crash.CampaignMapper;

import sdk.SdkUtils;

import java.util.LinkedHashMap;

import push.PushTokenInfo;

import app.config2.SdkInstance;

public abstract class SdkInstanceCache {
    public static final LinkedHashMap instances = new LinkedHashMap();
    public static final LinkedHashMap storageHandlers = new LinkedHashMap();

    /**
     * Both gets run under the class lock, which keeps two threads from creating two registrars
     * for one id.
     */
    public static synchronized TokenRegistrar getInstance(SdkInstance sdkInstance) {
        LinkedHashMap linkedHashMap = instances;
        TokenRegistrar tokenRegistrar = (TokenRegistrar) linkedHashMap.get(sdkInstance.instanceMeta.instanceId);
        if (tokenRegistrar == null) {
            synchronized (SdkInstanceCache.class) {
                tokenRegistrar = (TokenRegistrar) linkedHashMap.get(sdkInstance.instanceMeta.instanceId);
                if (tokenRegistrar == null) {
                    tokenRegistrar = new TokenRegistrar(sdkInstance);
                }
                // This put also runs when the second lookup found an entry. In that case it stores
                // the same object again under the same id.
                linkedHashMap.put(sdkInstance.instanceMeta.instanceId, tokenRegistrar);
            }
        }
        return tokenRegistrar;
    }

    public static synchronized PushTokenInfo getCoreHandler(Context context, SdkInstance sdkInstance) {
        // getCoreHandler rejects a null sdkInstance explicitly. In getInstance, a null argument
        // fails instead on the field access when building the key.
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        LinkedHashMap linkedHashMap = storageHandlers;
        PushTokenInfo pushTokenInfo = (PushTokenInfo) linkedHashMap.get(sdkInstance.instanceMeta.instanceId);
        if (pushTokenInfo == null) {
            synchronized (SdkInstanceCache.class) {
                pushTokenInfo = (PushTokenInfo) linkedHashMap.get(sdkInstance.instanceMeta.instanceId);
                if (pushTokenInfo == null) {
                    // The CampaignMapper receives the context returned by SdkUtils.getAppContext,
                    // not the context passed in.
                    pushTokenInfo = new PushTokenInfo(new CampaignMapper(SdkUtils.getAppContext(context), sdkInstance));
                }
                linkedHashMap.put(sdkInstance.instanceMeta.instanceId, pushTokenInfo);
            }
        }
        return pushTokenInfo;
    }
}
