/*
 * Keeps the stored map of user identifiers in step with new values. setAlias swaps uid for an
 * alias. updateIdentifiers, also reached through trackUserAttribute, drops blank entries and
 * compares the rest with what is stored; when something differs it passes the stored map to
 * setAttributes, writes the merged map, updates the device id from uid and notifies with
 * USER_IDENTIFIER_SET_OR_UPDATE. isIdentifier decides from the configured userIdentifiers list
 * which attributes count. The two update methods catch any Throwable and log it instead of
 * throwing.
 */
package identity;

import android.content.Context;
import kotlin.Pair;
import builders.AccessibilityMap;
import com.moe.pushlibrary.activities.DeferredLogMessagePair;
import app.config2.Attribute;
import config.AttributeDataType;
import app.config2.SdkInstance;
import core.tasks.InAppUtils;
import core.tasks.UserAttributeMapping;
import crash.StorageDatabase;
import kotlin.collections.MapsKt;
import functions.MessageSupplier;
import text.StringUtils;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import app.logger.LogDispatcher;
import app.logs.EnvironmentConfigSerializer;
import sync.TriggerPoint;
import maps.MapBuilder;
import app.session.SyncTask;
import app.events.CoreSdkStatus;
import dortatec.DeviceStorage;
import user.UserManager;
import kotlin.jvm.internal.Intrinsics;

public final class UserIdentityHandler {
    public final SdkInstance sdkInstance;
    /**
     * Prefix for every message that IdentityMapLog and UserIdentityLog build from this handler.
     */
    public final String logTag = "Core_UserIdentityHandler";

    public UserIdentityHandler(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }

    /**
     * True only when the value is a string and the attribute's name, translated through
     * UserAttributeMapping.attributeNames when an entry exists and used unchanged otherwise,
     * appears in the configured userIdentifiers.
     */
    public final boolean isIdentifier(Attribute attribute) {
        Intrinsics.checkNotNullParameter(attribute, "attribute");
        if (InAppUtils.getDataType(attribute.value) != AttributeDataType.STRING) {
            return false;
        }
        Map map = UserAttributeMapping.attributeNames;
        String name = (String) map.get(attribute.name);
        if (name == null) {
            name = attribute.name;
        }
        return this.sdkInstance.config.additionalAttributes.userIdentifiers.contains(name);
    }

    /**
     * Example: stored {uid=a, email=e} and alias b give {uid=b, email=e} to setAttributeMap and
     * {uid=a, email=e} to setAttributes; both copies start from the same stored map, so only uid
     * differs.
     */
    public final void setAlias(Context context, String previousUniqueId, String alias) {
        SdkInstance sdkInstance = this.sdkInstance;
        Intrinsics.checkNotNullParameter(alias, "alias");
        try {
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new SyncTask(this, previousUniqueId, alias, 7), 7);
            DeviceStorage deviceStorage = CoreSdkStatus.getRepository(context, sdkInstance);
            StorageDatabase database = deviceStorage.database;
            EnvironmentConfigSerializer.prepareUserData(context, sdkInstance);
            Map attributes = deviceStorage.getAttributes();
            // With nothing stored yet, both copies hold only uid.
            if (attributes == null) {
                attributes = MapsKt.emptyMap();
            }
            AccessibilityMap updatedMap = new AccessibilityMap();
            updatedMap.putAll(attributes);
            updatedMap.put("uid", alias);
            Map updatedIdentifiers = MapBuilder.copyOf(updatedMap);
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new IdentityMapLog(this, updatedIdentifiers, 0), 7);
            database.setAttributeMap(updatedIdentifiers);
            AccessibilityMap previousMap = new AccessibilityMap();
            previousMap.putAll(attributes);
            previousMap.put("uid", previousUniqueId);
            Map previousIdentifiers = MapBuilder.copyOf(previousMap);
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new IdentityMapLog(this, previousIdentifiers, 1), 7);
            database.setAttributes(previousIdentifiers);
            // The device id is switched to the alias only after both maps are written.
            deviceStorage.setDeviceId(alias);
            EnvironmentConfigSerializer.notifyUserUpdate(context, sdkInstance, TriggerPoint.USER_IDENTIFIER_SET_OR_UPDATE, true);
        } catch (Throwable throwable) {
            // Any failure, from storage or notification, is logged with its throwable and not
            // rethrown, so the caller cannot tell whether the alias was applied.
            LogDispatcher.dispatch(sdkInstance.logger, 1, throwable, null, new UserIdentityLog(this, 1), 4);
        }
    }

    /**
     * Turns one attribute into a single-entry map of mapped name (or the plain name) to the
     * value's toString, so a value 42 is stored as the string "42", and lets updateIdentifiers
     * decide whether anything changes.
     */
    public final void trackUserAttribute(Context context, Attribute attribute, MessageSupplier messageSupplier) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attribute, "attribute");
        LogDispatcher.dispatch(this.sdkInstance.logger, 0, null, null, new DeferredLogMessagePair(24, this, attribute), 7);
        Map map = UserAttributeMapping.attributeNames;
        String name = (String) map.get(attribute.name);
        if (name == null) {
            name = attribute.name;
        }
        String value = attribute.value.toString();
        updateIdentifiers(context, MapBuilder.mapOf(new Pair(name, value)), messageSupplier);
    }

    public final void updateIdentifiers(Context context, Map map, MessageSupplier trackAttribute) {
        SdkInstance sdkInstance = this.sdkInstance;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(trackAttribute, "trackAttribute");
        try {
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new IdentityMapLog(this, map, 2), 7);
            DeviceStorage deviceStorage = CoreSdkStatus.getRepository(context, sdkInstance);
            Map attributes = deviceStorage.getAttributes();
            // The stored map can be null, as the check further down handles, which is why the
            // IdentifierLog built here uses its nullable form.
            LogDispatcher.dispatch(sdkInstance.logger, 4, null, new IdentifierLog(1, attributes), new IdentityMapLog(this, attributes, 3), 2);
            // Entries with blank keys are dropped first, then entries with blank values; for
            // example {uid=u1, ""=x, email=" "} leaves {uid=u1}.
            LinkedHashMap withNonBlankKeys = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (!StringUtils.isBlank((CharSequence) entry.getKey())) {
                    withNonBlankKeys.put(entry.getKey(), entry.getValue());
                }
            }
            LinkedHashMap identifiers = new LinkedHashMap();
            Iterator it = withNonBlankKeys.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry next = (Map.Entry) it.next();
                if (!StringUtils.isBlank((CharSequence) next.getValue())) {
                    identifiers.put(next.getKey(), next.getValue());
                }
            }
            // If nothing survives filtering, storage is left alone but the callback still runs.
            if (identifiers.isEmpty()) {
                LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new UserIdentityLog(this, 3), 7);
                trackAttribute.invoke();
                return;
            }
            StorageDatabase database = deviceStorage.database;
            // With no stored identifiers, the filtered incoming map is written as is, with no
            // merge.
            if (attributes == null) {
                LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new UserIdentityLog(this, 4), 7);
                EnvironmentConfigSerializer.prepareUserData(context, sdkInstance);
                database.setAttributeMap(identifiers);
                String uniqueId = (String) identifiers.get("uid");
                if (uniqueId != null) {
                    deviceStorage.setDeviceId(uniqueId);
                }
                // The callback runs after storage is written and before listeners hear of the new
                // identity.
                trackAttribute.invoke();
                UserManager.setUserIdentity(sdkInstance, identifiers);
                EnvironmentConfigSerializer.notifyUserUpdate(context, sdkInstance, TriggerPoint.USER_IDENTIFIER_SET_OR_UPDATE, true);
                return;
            }
            // true when every incoming identifier already has the same stored value
            boolean allPresent = false;
            if (identifiers.isEmpty()) {
                allPresent = true;
            } else {
                Iterator it2 = identifiers.entrySet().iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        allPresent = true;
                        break;
                    }
                    Map.Entry entry = (Map.Entry) it2.next();
                    if (!Intrinsics.areEqual(attributes.get(entry.getKey()), entry.getValue())) {
                        break;
                    }
                }
            }
            // Every incoming value already matches, so only the callback runs and nothing is
            // written.
            if (allPresent) {
                trackAttribute.invoke();
                LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new UserIdentityLog(this, 5), 7);
                return;
            }
            if (Intrinsics.areEqual(attributes, identifiers)) {
                return;
            }
            // At least one identifier differs, so the stored map goes to setAttributes before the
            // merged map replaces it.
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new UserIdentityLog(this, 6), 7);
            EnvironmentConfigSerializer.prepareUserData(context, sdkInstance);
            database.setAttributes(attributes);
            // Incoming values override stored ones on key clashes; for example stored {uid=a,
            // email=e} with incoming {uid=b} gives {uid=b, email=e}.
            AccessibilityMap mergedMap = new AccessibilityMap();
            mergedMap.putAll(attributes);
            mergedMap.putAll(identifiers);
            Map merged = MapBuilder.copyOf(mergedMap);
            LogDispatcher.dispatch(sdkInstance.logger, 4, null, new IdentifierLog(2, merged), new IdentityMapLog(this, merged, 4), 2);
            LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new IdentityMapLog(this, merged, 5), 7);
            database.setAttributeMap(merged);
            // The device id changes only when uid was among the incoming identifiers, not when it
            // comes only from the stored map.
            String uniqueId = (String) identifiers.get("uid");
            if (uniqueId != null) {
                deviceStorage.setDeviceId(uniqueId);
            }
            trackAttribute.invoke();
            // Receives both the new merged map and the map that was stored before this update.
            UserManager.updateUserIdentity(sdkInstance, merged, attributes);
            EnvironmentConfigSerializer.notifyUserUpdate(context, sdkInstance, TriggerPoint.USER_IDENTIFIER_SET_OR_UPDATE, true);
        } catch (Throwable throwable) {
            // A Throwable from the callback also lands here, and any steps after that callback are
            // then skipped.
            LogDispatcher.dispatch(sdkInstance.logger, 1, throwable, null, new UserIdentityLog(this, 2), 4);
        }
    }
}
