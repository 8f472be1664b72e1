package identity;

import cache.InAppCache;
import campaign.TestCampaignStore;
import kotlin.collections.CollectionsKt;
import debug.DebugLog;
import functions.MessageSupplier;
import inapp.InAppCampaign;
import java.util.LinkedHashMap;
import java.util.Map;
import app.logger.LogUtils;
import app.messaging.LogData;
import provider.GroundOverlayData;
import provider.InAppInstanceProvider;
import user.UserManager;

/**
 * Types 0, 1 and 2 log the map as JSON under "identifiers", "storedIdentifiers" and
 * "updatedIdentifiers". Types 3 and 4 log plain text built from the map's string form. Any other
 * type logs JSON under "PushPayload".
 */
public final class IdentifierLog implements MessageSupplier {
    public final int type;
    public final Map map;

    public IdentifierLog(int type, Map map) {
        this.type = type;
        this.map = map;
    }

    @Override // functions.MessageSupplier
    public final Object invoke() {
        String json;
        int type = this.type;
        Map map = this.map;
        switch (type) {
            case 0:
                TestCampaignStore testCampaignStore = TestCampaignStore.INSTANCE;
                InAppInstanceProvider inAppInstanceProvider = new InAppInstanceProvider(GroundOverlayData.INSTANCE);
                json = testCampaignStore.encode(inAppInstanceProvider, map);
                return CollectionsKt.listOf(new LogData("identifiers", json));
            case 1:
                // UserIdentityHandler.updateIdentifiers logs type 1 with the stored identifiers
                // before it checks them for null. The map here can therefore be null, and only
                // this case wraps its serializer.
                TestCampaignStore testCampaignStore2 = TestCampaignStore.INSTANCE;
                InAppInstanceProvider inAppInstanceProvider2 = new InAppInstanceProvider(GroundOverlayData.INSTANCE);
                json = testCampaignStore2.encode(DebugLog.wrapSerializer(inAppInstanceProvider2), map);
                return CollectionsKt.listOf(new LogData("storedIdentifiers", json));
            case 2:
                TestCampaignStore testCampaignStore3 = TestCampaignStore.INSTANCE;
                InAppInstanceProvider inAppInstanceProvider3 = new InAppInstanceProvider(GroundOverlayData.INSTANCE);
                json = testCampaignStore3.encode(inAppInstanceProvider3, map);
                return CollectionsKt.listOf(new LogData("updatedIdentifiers", json));
            case 3:
                LinkedHashMap registry = UserManager.registry;
                return "Core_Notifier onUserIdentitySet() : Identifiers: " + map;
            case 4:
                InAppCampaign inAppCampaign = InAppCache.campaign;
                return "InApp_9.1.1_InAppGlobalCache getAllVisibleInAppForInstance() : visible campaigns " + map;
            default:
                json = LogUtils.encodeValue(DebugLog.createMapSerializer(GroundOverlayData.INSTANCE), map);
                return CollectionsKt.listOf(new LogData("PushPayload", json));
        }
    }
}
