/*
 * Produces deferred log payloads about identifier maps, chosen by the type code given at
 * construction. Codes 0, 1 and 2 serialise the map as a JSON object of string keys to string
 * values and wrap it in a one-element list of labelled LogData. Codes 3 and 4 return a plain
 * message string, and any other code encodes through LogUtils.encodeValue under the PushPayload
 * label. The return type is Object, so callers receive either a String or a List depending on the
 * code.
 */
package identity;

import repository.InAppCache;
import kotlinx.serialization.json.Json;
import kotlin.collections.CollectionsKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import functions.MessageSupplier;
import java.util.LinkedHashMap;
import java.util.Map;
import app.logger.LogUtils;
import app.messaging.LogData;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import user.UserManager;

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
                Json testCampaignStore = Json.Default;
                // Keys and values are both encoded as strings, so the map must hold only String
                // entries.
                LinkedHashMapSerializer inAppInstanceProvider = new LinkedHashMapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE);
                json = testCampaignStore.encodeToString(inAppInstanceProvider, map);
                return CollectionsKt.listOf(new LogData("identifiers", json));
            case 1:
                Json testCampaignStore2 = Json.Default;
                LinkedHashMapSerializer inAppInstanceProvider2 = new LinkedHashMapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE);
                // Only this case wraps the serializer in getNullable, because UserIdentityHandler
                // passes its stored map here and that map can be null; a null map then encodes as
                // JSON null.
                json = testCampaignStore2.encodeToString(BuiltinSerializersKt.getNullable(inAppInstanceProvider2), map);
                return CollectionsKt.listOf(new LogData("storedIdentifiers", json));
            case 2:
                Json testCampaignStore3 = Json.Default;
                LinkedHashMapSerializer inAppInstanceProvider3 = new LinkedHashMapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE);
                json = testCampaignStore3.encodeToString(inAppInstanceProvider3, map);
                return CollectionsKt.listOf(new LogData("updatedIdentifiers", json));
            case 3:
                LinkedHashMap registry = UserManager.registry;
                return "Core_Notifier onUserIdentitySet() : Identifiers: " + map;
            case 4:
                InAppCache inAppCache = InAppCache.INSTANCE;
                return "InApp_9.1.1_InAppGlobalCache getAllVisibleInAppForInstance() : visible campaigns " + map;
            default:
                json = LogUtils.encodeValue(new LinkedHashMapSerializer(StringSerializer.INSTANCE, StringSerializer.INSTANCE), map);
                return CollectionsKt.listOf(new LogData("PushPayload", json));
        }
    }
}
