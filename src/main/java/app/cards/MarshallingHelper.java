/*
 * Converts between SQLite rows and the SDK's stored model objects. Each get...ContentValues method
 * flattens an object into column values, and each cursorTo... method rebuilds one from the
 * cursor's current row by fixed column index, so a query's projection must list columns in the
 * order those indexes assume. Campaign metadata, card and push payloads, request bodies and batch
 * data are passed through EnvironmentConfigSerializer.encrypt on write and decrypt on read, using
 * this helper's context and instance. List readers start at the first row and drop rows whose
 * single-row reader returns null. The remaining methods prepare storage, move stored data to an
 * unencrypted state and record encryption state in common preferences.
 */
package app.cards;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import accessibility.AccessibilityData;
import batching.CampaignLog;
import batching.DataBatch;
import campaignstate.SyncCursor;
import app.card.CardEntity;
import cards.CampaignState;
import cards.CardStatus;
import kotlin.collections.EmptyList;
import app.config.StorageEncryptionConfig;
import app.config.StorageSecurityConfig;
import de.CardController;
import app.storage.CampaignStorage;
import encryption.EncryptionState;
import encryption.EncryptionVersion;
import app.logger.LogContext;
import inapp.Entity;
import inapp.NetworkDataSecurityConfigCompanion;
import inbox.InboxMessage;
import inbox.MediaContent;
import inbox.TextContent;
import app.initialisation.InitConfig;
import text.StringUtils;
import app.logger.Logger;
import storage.EncryptionMigrator;
import storage.StorageRegistry;
import navigation2.NavigationAction;
import preferences.PlainPreferenceStore;
import app.payload.CampaignData;
import records.StoredNotification;
import records.StoredValue;
import app.config2.InstanceInfo;
import app.config2.SdkInstance;
import kotlinx.serialization.json.JsonObject;
import json.JsonElements;
import kotlinx.serialization.json.JsonElement;
import json.TestCampaignKey;
import kotlinx.serialization.json.Json;
import prefs.EnvironmentConfigSerializer;
import time.DateUtils;
import types.DeepLinkSource;
import types.DeepLinkType;
import types.MediaType;
import app.core.CardJsonUtils;
import sdk.SdkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Every instance method shares the context, instance and tag fields; the tag only prefixes log
 * messages and never affects what is read or written.
 */
public final class MarshallingHelper {
    public final Context context;

    public final SdkInstance sdkInstance;

    /**
     * Log prefix, set from the type code by the three-argument constructor or set to a fixed value
     * by the two-argument one.
     */
    public final String tag;

    /**
     * Sets the same fixed tag whatever the caller.
     */
    public MarshallingHelper(Context context, SdkInstance sdkInstance) {
        super();
        this.context = context;
        this.sdkInstance = sdkInstance;
        this.tag = "PushBase_9.1.1_BigPictureNotificationBuilder";
    }

    /**
     * Returns a one-element list holding the navigation action for a push payload. A web
     * notification type gives DEEP_LINK, otherwise a gcm_webUrl key gives RICH_LANDING, otherwise
     * SCREEN_NAME. The whole payload is also attached to the action as a key-value map.
     */
    public static ArrayList parseNavigation(JSONObject json) throws JSONException {
        // gcm_notificationType is mandatory: getString throws JSONException when it is absent, and
        // cursorToNotifications catches that and skips the row.
        boolean isWebNotification = "gcm_webNotification".equals(json.getString("gcm_notificationType"));
        DeepLinkType navigationType;
        if (isWebNotification) {
            navigationType = DeepLinkType.DEEP_LINK;
        } else if (json.has("gcm_webUrl")) {
            navigationType = DeepLinkType.RICH_LANDING;
        } else {
            navigationType = DeepLinkType.SCREEN_NAME;
        }
        String str;
        // The target is chosen by the enum's ordinal. Ordinal 0 prefers moe_webUrl and falls back
        // to gcm_webUrl, ordinal 2 reads gcm_activityName, and any other ordinal reads gcm_webUrl.
        // A missing chosen key throws JSONException.
        switch (navigationType.ordinal()) {
            case 0:
                if (json.has("moe_webUrl")) {
                    str = json.getString("moe_webUrl");
                } else {
                    str = json.getString("gcm_webUrl");
                }
                break;
            case 2:
                str = json.getString("gcm_activityName");
                break;
            default:
                str = json.getString("gcm_webUrl");
        }
        return kotlin.collections.CollectionsKt.arrayListOf(new NavigationAction[]{new NavigationAction(DeepLinkSource.NAVIGATION, navigationType, str, SdkUtils.jsonToMap(json))});
    }

    /**
     * Collects column 0 of every row in cursor order. A repeated value keeps its first position. A
     * null or empty cursor gives an empty set. The cursor is moved but not closed here, so the
     * caller still owns it.
     */
    public static LinkedHashSet cursorToStringSet(Cursor cursor) {
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        // moveToFirst both positions the cursor and returns false for an empty result, so the
        // do-while body never runs on zero rows.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String string0 = cursor.getString(0);
                linkedHashSet.add(string0);
            } while (cursor.moveToNext());
        }
        return linkedHashSet;
    }

    /**
     * Writes only the display state, as a JSON string in the state column. This is the same shape
     * getCampaignContentValues writes and cursorToCampaign parses.
     */
    public static ContentValues stateToContentValues(SyncCursor state) throws JSONException {
        ContentValues contentValues = new ContentValues();
        JSONObject jSONObject0 = new JSONObject();
        jSONObject0.put("show_count", state.showCount).put("last_show_time", state.lastShowTime).put("is_clicked", state.isClicked);
        contentValues.put("state", jSONObject0.toString());
        return contentValues;
    }

    /**
     * Same walk as cursorToStringSet, but duplicates are kept, so three rows holding the same
     * string give a three-element list.
     */
    public static ArrayList cursorToStringList(Cursor cursor) {
        ArrayList arrayList = new ArrayList();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String string0 = cursor.getString(0);
                arrayList.add(string0);
            } while (cursor.moveToNext());
        }
        return arrayList;
    }

    /**
     * The four values are stored as given, with no unit conversion of ttl or sentTime.
     */
    public static ContentValues getSentCampaignValues(long ttl, String campaignId, long sentTime, String notificationId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("campaign_id", campaignId);
        contentValues.put("ttl", ttl);
        contentValues.put("notification_id", notificationId);
        contentValues.put("sent_time", sentTime);
        return contentValues;
    }

    /**
     * Campaign log rows are stored without encryption, unlike batch data. cursorToBatchLog reads
     * them back with the time at index 1, details at 2 and campaign id at 3.
     */
    public final ContentValues getLogContentValues(CampaignLog log) {
        Logger.log(this.sdkInstance.logger, 0, null, null, () -> tag + " getLogContentValues() : " + log, 7);
        ContentValues contentValues = new ContentValues();
        contentValues.put("gtime", log.time);
        contentValues.put("details", log.details);
        contentValues.put("campaign_id", log.campaignId);
        return contentValues;
    }

    /**
     * Reads only the current row, so the caller must already have positioned the cursor. Column 1
     * holds the encrypted batch JSON written by getBatchContentValues. Decrypt or decode failures
     * are not caught here and propagate to the caller, unlike cursorToCard.
     */
    public final DataBatch cursorToBatch(Cursor cursor) {
        SdkInstance sdkInstance = this.sdkInstance;
        Logger.log(sdkInstance.logger, 0, null, null, () -> tag + " cursorToBatch() : ", 7);
        long id = cursor.getLong(0);
        Json inbox = Json.Default;
        String string0 = cursor.getString(1);
        string0 = EnvironmentConfigSerializer.decrypt(this.context, sdkInstance, string0);
        // kotlinx Json throws if the decrypted text is not valid JSON, so a corrupt row aborts the
        // caller's read instead of being skipped.
        JsonElement batchElement = (JsonElement) inbox.decodeFromString(TestCampaignKey.INSTANCE, string0);
        JsonObject campaignAttributes0 = JsonElements.toAttributes(batchElement);
        String string1 = cursor.getString(2);
        return new DataBatch(id, campaignAttributes0, string1);
    }

    /**
     * An id of -1 marks an entity that has not been inserted yet. In that case _id is left out so
     * SQLite assigns one; any other id is written so the row keeps its key.
     */
    public final ContentValues getCampaignContentValues(Entity entity) throws JSONException {
        ContentValues contentValues = new ContentValues();
        long j = entity.id;
        if (j != -1L) {
            contentValues.put("_id", j);
        }
        contentValues.put("campaign_id", entity.campaignId);
        contentValues.put("type", entity.type);
        contentValues.put("status", entity.status);
        SyncCursor syncCursor0 = entity.state;
        JSONObject jSONObject0 = new JSONObject();
        jSONObject0.put("show_count", syncCursor0.showCount).put("last_show_time", syncCursor0.lastShowTime).put("is_clicked", syncCursor0.isClicked);
        contentValues.put("state", jSONObject0.toString());
        contentValues.put("priority", entity.priority);
        contentValues.put("last_updated_time", entity.lastUpdatedTime);
        contentValues.put("template_type", entity.templateType);
        contentValues.put("deletion_time", entity.deletionTime);
        contentValues.put("last_received_time", entity.lastReceivedTime);
        SdkInstance sdkInstance = this.sdkInstance;
        String s = entity.campaignMeta;
        // Only campaign_meta is encrypted in this row. cursorToCampaign decrypts it from index 10;
        // every other column is plain.
        s = EnvironmentConfigSerializer.encrypt(this.context, sdkInstance, s);
        contentValues.put("campaign_meta", s);
        return contentValues;
    }

    /**
     * A null or empty cursor gives Kotlin's shared read-only EmptyList, so callers must not add to
     * the result. Otherwise a new ArrayList is returned. A JSONException from any row aborts the
     * whole read.
     */
    public final List cursorToCampaigns(Cursor cursor) throws JSONException {
        List list0;
        if (cursor == null || !cursor.moveToFirst()) {
            list0 = EmptyList.INSTANCE;
        } else {
            list0 = new ArrayList();
            do {
                list0.add(this.cursorToCampaign(cursor));
            }
            while (cursor.moveToNext());
        }
        return list0;
    }

    /**
     * Rows that cursorToCard cannot map come back as null and are skipped, so the list can be
     * shorter than the row count.
     */
    public final ArrayList cursorToCards(Cursor cursor) {
        ArrayList arrayList0 = new ArrayList();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                CardEntity cardEntity0 = this.cursorToCard(cursor);
                if (cardEntity0 != null) {
                    arrayList0.add(cardEntity0);
                }
            }
            while (cursor.moveToNext());
        }
        return arrayList0;
    }

    /**
     * Keys cards by cardId in cursor order. If two rows share a cardId, the later card replaces
     * the earlier one's value but keeps the earlier insertion position, per LinkedHashMap.
     */
    public final LinkedHashMap cursorToCardMap(Cursor cursor) {
        LinkedHashMap linkedHashMap0 = new LinkedHashMap();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                CardEntity cardEntity0 = this.cursorToCard(cursor);
                if (cardEntity0 != null) {
                    linkedHashMap0.put(cardEntity0.cardId, cardEntity0);
                }
            }
            while (cursor.moveToNext());
        }
        return linkedHashMap0;
    }

    /**
     * Column order by index is: 0 id, 1 card id, 2 category, 3 campaign state JSON, 4 visibility
     * status, 5 last updated time, 6 encrypted payload, 7 pinned, 8 deletion time, 9 new card, 10
     * deleted, 11 priority. Any failure, such as an unknown status, bad JSON or a decrypt error,
     * is logged and returns null.
     */
    public final CardEntity cursorToCard(Cursor cursor) {
        SdkInstance sdkInstance = this.sdkInstance;
        try {
            long id = cursor.getLong(0);
            String cardId = cursor.getString(1);
            String visibilityStatus = cursor.getString(4);
            // valueOf throws for a name that is not a CardStatus constant. getCardContentValues
            // writes name(), so values written by this helper round-trip.
            CardStatus status = CardStatus.valueOf(visibilityStatus);
            String category = cursor.getString(2);
            long lastUpdatedTime = cursor.getLong(5);
            Context context = this.context;
            String cardPayload = cursor.getString(6);
            cardPayload = EnvironmentConfigSerializer.decrypt(context, sdkInstance, cardPayload);
            JSONObject cardPayload0 = new JSONObject(cardPayload);
            // Flags are stored as 1 or 0; any other stored integer reads as false.
            boolean isPinned = cursor.getInt(7) == 1;
            String campaignState = cursor.getString(3);
            CampaignState campaignState0 = CardJsonUtils.campaignStateFromJson(new JSONObject(campaignState));
            long deletionTime = cursor.getLong(8);
            boolean isNewCard = cursor.getInt(9) == 1;
            boolean isDeleted = cursor.getInt(10) == 1;
            int priority = cursor.getInt(11);
            return new CardEntity(id, cardId, status, category, lastUpdatedTime, cardPayload0, isPinned, campaignState0, deletionTime, isNewCard, isDeleted, priority);
        }
        catch(Exception e) {
            Logger.log(sdkInstance.logger, 1, e, null, () -> tag + " cursorToCard() : ", 4);
            return null;
        }
    }

    /**
     * Produces the row cursorToCard reads back. The -1 id rule matches the other writers, the
     * payload JSON is encrypted as text, the status is stored by enum name and booleans are stored
     * as 1 or 0.
     */
    public final ContentValues getCardContentValues(CardEntity cardEntity) throws JSONException {
        ContentValues contentValues = new ContentValues();
        long j = cardEntity.id;
        if (j != -1L) {
            contentValues.put("_id", j);
        }
        contentValues.put("card_id", cardEntity.cardId);
        contentValues.put("category", cardEntity.category);
        contentValues.put("campaign_state", CardJsonUtils.campaignStateToJson(cardEntity.campaignState).toString());
        contentValues.put("visibility_status", cardEntity.visibilityStatus.name());
        contentValues.put("last_updated_time", cardEntity.lastUpdatedTime);
        SdkInstance sdkInstance = this.sdkInstance;
        String s = cardEntity.campaignPayload.toString();
        s = EnvironmentConfigSerializer.encrypt(this.context, sdkInstance, s);
        contentValues.put("campaign_payload", s);
        contentValues.put("is_pinned", (cardEntity.isPinned ? 1 : 0));
        contentValues.put("deletion_time", cardEntity.deletionTime);
        contentValues.put("is_new_card", (cardEntity.isNewCard ? 1 : 0));
        contentValues.put("is_deleted", (cardEntity.isDeleted ? 1 : 0));
        contentValues.put("priority", cardEntity.priority);
        return contentValues;
    }

    /**
     * Same -1 id rule. Only the payload is encrypted. cursorToCampaignPayload expects the campaign
     * id at index 1, the payload at 2 and the expiry at 3.
     */
    public final ContentValues getPayloadContentValues(StoredValue campaignPayload) {
        ContentValues contentValues = new ContentValues();
        long j = campaignPayload.id;
        if (j != -1L) {
            contentValues.put("_id", j);
        }
        SdkInstance sdkInstance = this.sdkInstance;
        String s = campaignPayload.campaignPayload;
        s = EnvironmentConfigSerializer.encrypt(this.context, sdkInstance, s);
        contentValues.put("campaign_payload", s);
        contentValues.put("expiry_time", campaignPayload.expiryTime);
        contentValues.put("campaign_id", campaignPayload.campaignId);
        return contentValues;
    }

    /**
     * Index 2 holds the encrypted payload JSON and index 6 an optional campaign id. Columns 0 and
     * 3 supply the id and an integer state, and index 5 supplies a string. Columns 1 and 4 are
     * millisecond values wrapped in Date and formatted by DateUtils.formatUtc before being passed
     * on. Any failure is logged and returns null.
     */
    public final StoredNotification cursorToNotificationPayload(Cursor cursor) {
        try {
            SdkInstance sdkInstance = this.sdkInstance;
            String string0 = cursor.getString(2);
            string0 = EnvironmentConfigSerializer.decrypt(this.context, sdkInstance, string0);
            JSONObject jSONObject0 = new JSONObject(string0);
            String string1 = cursor.getString(6);
            // A null or blank stored campaign id falls back to the payload's gcm_campaign_id. If
            // that key is missing too, getString throws and the method returns null.
            if (string1 == null || StringUtils.isBlank(string1)) {
                string1 = jSONObject0.getString("gcm_campaign_id");
            }
            long j = cursor.getLong(0);
            int i = cursor.getInt(3);
            String string2 = cursor.getString(5);
            long j1 = cursor.getLong(1);
            long j2 = com.bumptech.glide.d_2.L(DateUtils.formatUtc(new Date(j1)));
            long j3 = cursor.getLong(4);
            long j4 = com.bumptech.glide.d_2.L(DateUtils.formatUtc(new Date(j3)));
            String s = jSONObject0.toString();
            return new StoredNotification(j, string1, i, string2, j2, j4, s);
        }
        catch(Throwable throwable0) {
            LogContext.log(1, throwable0, null, () -> tag + " cursorToNotificationPayload() : ", 4);
            return null;
        }
    }

    /**
     * Unlike the other list readers, this does not call moveToFirst or check for null. The caller
     * must pass a cursor already on a valid row; reading starts there and runs to the end.
     * getCount only sizes the list. A row that fails to parse is logged and left out.
     */
    public final ArrayList cursorToNotifications(Cursor cursor) {
        ArrayList notificationsList = new ArrayList(cursor.getCount());
        do {
            InboxMessage inboxMessage;
            SdkInstance sdkInstance = this.sdkInstance;
            try {
                String string0 = cursor.getString(2);
                string0 = EnvironmentConfigSerializer.decrypt(this.context, sdkInstance, string0);
                JSONObject notificationPayload = new JSONObject(string0);
                String alternateCampaignId = cursor.getString(6);
                if (alternateCampaignId == null || StringUtils.isBlank(alternateCampaignId)) {
                    alternateCampaignId = notificationPayload.getString("gcm_campaign_id");
                }
                // moeFeatures is a JSON string nested inside the payload, so it is parsed a second
                // time. When it is absent, the alt text, gKey and nId all stay null.
                JSONObject extras = notificationPayload.has("moeFeatures") ? new JSONObject(notificationPayload.getString("moeFeatures")) : null;
                long id = cursor.getLong(0);
                String title = notificationPayload.getString("gcm_title");
                String body = notificationPayload.getString("gcm_alert");
                // Title and alert are mandatory, so a missing one drops the message. The subtext
                // is optional and defaults to an empty string.
                String subText = notificationPayload.optString("gcm_subtext", "");
                TextContent notificationContent = new TextContent(title, body, subText);
                ArrayList navigations = MarshallingHelper.parseNavigation(notificationPayload);
                boolean isClicked = cursor.getInt(3) == 1;
                String string1 = cursor.getString(5);
                long j = cursor.getLong(1);
                String receivedTimeInUTC = DateUtils.formatUtc(new Date(j));
                long j1 = cursor.getLong(4);
                String expireTimeInUTC = DateUtils.formatUtc(new Date(j1));
                // An image is attached only when gcm_image_url is present. Its accessibility text
                // comes from the iat extra when there is one.
                MediaContent image = notificationPayload.has("gcm_image_url") ? new MediaContent(MediaType.IMAGE, notificationPayload.getString("gcm_image_url"), (extras == null || !extras.has("iat") ? null : new AccessibilityData(extras.getString("iat")))) : null;
                String gKey = extras == null || !extras.has("gKey") ? null : extras.getString("gKey");
                String nId = extras == null || !extras.has("nId") ? null : extras.getString("nId");
                // moe_cid_attr is mandatory and holds a JSON string of its own. A missing key or
                // invalid JSON drops the whole message.
                String string2 = notificationPayload.getString("moe_cid_attr");
                JSONObject campaignAttributes = new JSONObject(string2);
                // -1 marks an absent sent time and gives a null date. Otherwise 1700000000 becomes
                // Date(1700000000000).
                long sentEpochTime1 = campaignAttributes.optLong("sent_epoch_time", -1L);
                SdkUtils.jsonToMap(campaignAttributes);
                // sent_epoch_time is stored in seconds
                Date date0 = sentEpochTime1 == -1L ? null : new Date(1000L * sentEpochTime1);
                inboxMessage = new InboxMessage(id, alternateCampaignId, notificationContent, navigations, isClicked, string1, receivedTimeInUTC, expireTimeInUTC, image, notificationPayload, gKey, nId, date0);
            }
            catch(Throwable throwable0) {
                LogContext.log(1, throwable0, null, () -> tag + " cursorToNotifications() : ", 4);
                inboxMessage = null;
            }
            if (inboxMessage != null) {
                notificationsList.add(inboxMessage);
            }
        }
        while(cursor.moveToNext());
        return notificationsList;
    }

    /**
     * Reads id, campaign id, expiry and the decrypted payload string. Any throwable, including a
     * decrypt failure, is logged and returns null.
     */
    public final StoredValue cursorToCampaignPayload(Cursor cursor) {
        SdkInstance sdkInstance = this.sdkInstance;
        try {
            long id = cursor.getLong(0);
            String campaignId = cursor.getString(1);
            long expiryTime = cursor.getLong(3);
            String s = cursor.getString(2);
            s = EnvironmentConfigSerializer.decrypt(this.context, sdkInstance, s);
            return new StoredValue(id, campaignId, expiryTime, s);
        }
        catch(Throwable throwable0) {
            Logger.log(sdkInstance.logger, 1, throwable0, null, () -> tag + " cursorToCampaignPayload() : ", 4);
            return null;
        }
    }

    /**
     * Column order by index is: 0 id, 1 campaign id, 2 type, 3 status, 4 state JSON, 7 template
     * type, 10 encrypted meta. The longs at 5, 6, 8 and 9 are passed to Entity by position. JSON
     * and decrypt failures are not caught here.
     */
    public final Entity cursorToCampaign(Cursor cursor) throws JSONException {
        long id = cursor.getLong(0);
        String campaignId = cursor.getString(1);
        String type = cursor.getString(2);
        String status = cursor.getString(3);
        String templateType = cursor.getString(7);
        // A null template type becomes an empty string, so Entity never receives null for it.
        if(templateType == null) {
            templateType = "";
        }
        JSONObject jSONObject0 = new JSONObject(cursor.getString(4));
        // A state JSON that lacks a key still loads, with defaults of 0, 0 and false.
        SyncCursor state = new SyncCursor(jSONObject0.optLong("show_count", 0L), jSONObject0.optLong("last_show_time", 0L), jSONObject0.optBoolean("is_clicked", false));
        long j = cursor.getLong(5);
        long j1 = cursor.getLong(6);
        long j2 = cursor.getLong(8);
        long j3 = cursor.getLong(9);
        String payloadString = cursor.getString(10);
        payloadString = EnvironmentConfigSerializer.decrypt(this.context, this.sdkInstance, payloadString);
        return new Entity(id, campaignId, type, status, templateType, state, j, j1, j2, j3, payloadString);
    }

    /**
     * Copies top-level String, Integer, Boolean, Double, Float and Long values under the same
     * keys; arrays and JSON nulls are not put into the bundle. org.json parses 5 as Integer and
     * 5000000000 as Long, so they go through putInt and putLong respectively. On JSONException the
     * bundle built so far is returned.
     */
    public final Bundle jsonToBundle(JSONObject jsonObject) {
        Bundle bundle = new Bundle();
        try {
            Iterator<String> iterator0 = jsonObject.keys();
            while(iterator0.hasNext()) {
                String key = iterator0.next();
                Object value = jsonObject.get(key);
                if(value instanceof String) {
                    bundle.putString(key, ((String)value));
                }
                else if(value instanceof Integer) {
                    bundle.putInt(key, ((Number)value).intValue());
                }
                else if(value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean)value);
                }
                else if(value instanceof Double) {
                    bundle.putDouble(key, ((Number)value).doubleValue());
                }
                else if(value instanceof Float) {
                    bundle.putFloat(key, ((Number)value).floatValue());
                }
                else if(value instanceof Long) {
                    bundle.putLong(key, ((Number)value).longValue());
                }
                else if(value instanceof JSONObject) {
                    this.jsonToBundle(((JSONObject)value));
                }
            }
            return bundle;
        }
        catch(JSONException jSONException0) {
            LogContext.log(1, jSONException0, null, () -> tag + " jsonToBundle() : ", 4);
            return bundle;
        }
    }

    /**
     * Finds the payload column by name rather than by index, so any projection that includes
     * campaign_payload works. Without that column the method returns null. The payload is
     * decrypted, turned into a Bundle and parsed by CardController. Any exception is logged and
     * gives null.
     */
    public final CampaignData cursorToPushPayload(Cursor cursor) {
        SdkInstance sdkInstance = this.sdkInstance;
        try {
            int v = cursor.getColumnIndex("campaign_payload");
            if(v != -1) {
                String s = cursor.getString(v);
                s = EnvironmentConfigSerializer.decrypt(this.context, sdkInstance, s);
                Bundle payloadBundle = this.jsonToBundle(new JSONObject(s));
                return new CardController(sdkInstance, 3).parse(payloadBundle);
            }
        }
        catch(Exception exception0) {
            LogContext.log(1, exception0, null, () -> tag + " cursorToPushPayload() : ", 4);
        }
        return null;
    }

    /**
     * Prepares the database and then the preferences for the given instance. Any throwable is
     * logged and swallowed, so the method returns normally whether or not preparation succeeded.
     * The state argument is used only in the log line.
     */
    public final void initialiseDatabase(Context context, SdkInstance sdkInstance, EncryptionVersion state) {
        Logger.log(sdkInstance.logger, 0, null, null, () -> tag + " initialiseDatabase() : " + state, 7);
        try {
            Logger.log(sdkInstance.logger, 0, null, null, () -> "initialiseDatabase() : Preparing storage", 7);
            EnvironmentConfigSerializer.prepareDatabase(context, sdkInstance);
            EnvironmentConfigSerializer.preparePreferences(context, sdkInstance);
            Logger.log(sdkInstance.logger, 0, null, null, () -> "initialiseDatabase() : Storage prepared", 7);
        }
        catch(Throwable throwable0) {
            Logger.log(sdkInstance.logger, 1, throwable0, null, () -> "initialiseDatabase() : ", 4);
        }
    }

    /**
     * Records NON_ENCRYPTED first, then builds a second instance identical except that storage
     * encryption is off. It migrates data between that instance's storage and the current one,
     * closes both databases, and deletes the database file named for the unencrypted instance.
     * Registry removal runs even if the migration throws.
     */
    public final void deleteAllData(Context context, SdkInstance sdkInstance) {
        Logger.log(sdkInstance.logger, 0, null, null, () -> tag + " deleteAllData() : ", 7);
        EncryptionMigrator migrator = new EncryptionMigrator(context, sdkInstance);
        EncryptionVersion encryptionVersion = EncryptionVersion.NON_ENCRYPTED;
        Logger.log(migrator.sdkInstance.logger, 0, null, null, () -> tag + " deleteAllData() : Updating encryption state", 7);
        // Because this runs before the try, the new state is recorded even when the migration
        // below fails.
        migrator.updateEncryptionState(encryptionVersion);
        Context migratorContext = migrator.context;
        SdkInstance migratorInstance = migrator.sdkInstance;
        try {
            Logger.log(migratorInstance.logger, 0, null, null, () -> tag + " deleteAllData() : Migrating data", 7);
            // Copy of the instance with storage encryption turned off
            InitConfig initConfig = new InitConfig(migratorInstance.instanceMeta.instanceId);
            // Only the instance id, storage security and log config are set on the new config.
            // Every other field keeps the InitConfig constructor's value.
            initConfig.storageSecurityConfig = new StorageSecurityConfig(new StorageEncryptionConfig(false));
            initConfig.logConfig = migratorInstance.initConfig.logConfig;
            SdkInstance unencryptedInstance = new SdkInstance(migratorInstance.instanceMeta, initConfig, migratorInstance.config);
            CampaignStorage unencryptedStorage = new CampaignStorage(migratorContext, unencryptedInstance);
            CampaignStorage encryptedStorage = new CampaignStorage(migratorContext, migratorInstance);
            EncryptionMigrator.migrate(migrator.context, unencryptedInstance, migrator.sdkInstance, unencryptedStorage, encryptedStorage);
            ((SQLiteOpenHelper) unencryptedStorage.database.helper).getWritableDatabase().close();
            ((SQLiteOpenHelper) encryptedStorage.database.helper).getWritableDatabase().close();
            // Both storages' databases were closed just above, so no connection opened here still
            // holds the file when it is deleted.
            String databaseName = EnvironmentConfigSerializer.getDatabaseName(unencryptedInstance.instanceMeta);
            migratorContext.deleteDatabase(databaseName);
            Logger.log(migratorInstance.logger, 0, null, null, () -> tag + " deleteAllData() : Data migrated", 7);
        }
        catch(Throwable throwable0) {
            Logger.log(migratorInstance.logger, 1, throwable0, null, () -> tag + " deleteAllData() : ", 4);
        }
        SdkInstance registeredInstance = migrator.sdkInstance;
        // Holds the class lock so this removal does not interleave with other code that
        // synchronises on StorageRegistry.class.
        synchronized (StorageRegistry.class) {
            StorageRegistry.instances.remove(registeredInstance.instanceMeta.instanceId);
        }
        Logger.log(migrator.sdkInstance.logger, 0, null, null, () -> tag + " deleteAllData() : Completed", 7);
    }

    /**
     * Index 3 holds the encrypted request JSON. Decrypt and JSONException failures propagate to
     * the caller, not null.
     */
    public final NetworkDataSecurityConfigCompanion cursorToRequest(Cursor cursor) throws JSONException {
        long id = cursor.getLong(0);
        long timeStamp = cursor.getLong(1);
        String requestId = cursor.getString(2);
        String requestPayload = cursor.getString(3);
        requestPayload = EnvironmentConfigSerializer.decrypt(this.context, this.sdkInstance, requestPayload);
        JSONObject jSONObject0 = new JSONObject(requestPayload);
        return new NetworkDataSecurityConfigCompanion(id, timeStamp, requestId, jSONObject0);
    }

    /**
     * Same -1 id rule as the other writers. Only the payload is encrypted, and cursorToRequest
     * reads it back from index 3.
     */
    public final ContentValues getRequestContentValues(NetworkDataSecurityConfigCompanion request) {
        ContentValues contentValues = new ContentValues();
        long j = request.id;
        if (j != -1L) {
            contentValues.put("_id", j);
        }
        contentValues.put("timestamp", request.timestamp);
        contentValues.put("request_id", request.requestId);
        SdkInstance sdkInstance = this.sdkInstance;
        String s = request.payload.toString();
        s = EnvironmentConfigSerializer.encrypt(this.context, sdkInstance, s);
        contentValues.put("payload", s);
        return contentValues;
    }

    /**
     * Writes two per-instance keys into common preferences, each built from a fixed prefix plus
     * the instance id: the ordinal of state and the name of encryptionState. The stored ordinal
     * depends on EncryptionState's declaration order, so reordering that enum changes what
     * already-stored values mean.
     */
    public final void saveEncryptionState(EncryptionState state, EncryptionVersion encryptionState) {
        SdkInstance sdkInstance = this.sdkInstance;
        Logger.log(sdkInstance.logger, 0, null, null, () -> tag + " saveEncryptionState() : ", 7);
        StorageRegistry.initCommonStorageHelper();
        InstanceInfo instanceMeta = sdkInstance.instanceMeta;
        String appId = instanceMeta.instanceId;
        Context context = this.context;
        PlainPreferenceStore sharedPreference = StorageRegistry.createCommonStorage(context);
        String key = "is_storage_encryption_enabled".concat(appId);
        sharedPreference.putInt(key, state.ordinal());
        StorageRegistry.createCommonStorage(context).putString("core_moengage_pref_state".concat(instanceMeta.instanceId), encryptionState.name());
    }

    /**
     * The batch data is encrypted and the batch id is stored plain. cursorToBatch decrypts the
     * data from column 1 and reads the id from column 2.
     */
    public final ContentValues getBatchContentValues(DataBatch batch) {
        SdkInstance sdkInstance = this.sdkInstance;
        Logger.log(sdkInstance.logger, 0, null, null, () -> tag + " getBatchContentValues() : " + batch, 7);
        ContentValues contentValues = new ContentValues();
        String batchString1 = batch.batchData.toString();
        batchString1 = EnvironmentConfigSerializer.encrypt(this.context, sdkInstance, batchString1);
        contentValues.put("batch_data", batchString1);
        contentValues.put("bid", batch.batchId);
        return contentValues;
    }

    /**
     * Reads the current row only, with the time at index 1, details at 2 and campaign id at 3,
     * matching the columns getLogContentValues writes.
     */
    public final CampaignLog cursorToBatchLog(Cursor cursor) {
        SdkInstance sdkInstance = this.sdkInstance;
        Logger.log(sdkInstance.logger, 0, null, null, () -> tag + " cursorToBatchLog() : ", 7);
        long id = cursor.getLong(0);
        String campaignId = cursor.getString(3);
        long logTime = cursor.getLong(1);
        String details = cursor.getString(2);
        return new CampaignLog(id, campaignId, logTime, details);
    }

    // The type selects the log tag of the module that uses this helper
    public MarshallingHelper(Context context, SdkInstance sdkInstance, int type) {
        this.context = context;
        this.sdkInstance = sdkInstance;
        // Codes 1 to 4 each pick their own tag; any other value, including 0 or a negative number,
        // gets the default tag.
        switch (type) {
            case 1:
                this.tag = "Core_EncryptionHandler";
                break;
            case 2:
                this.tag = "InApp_9.1.1_Marshaller";
                break;
            case 3:
                this.tag = "InboxCore_4.1.0_MarshallingHelper";
                break;
            case 4:
                this.tag = "PushBase_9.1.1_MarshallingHelper";
                break;
            default:
                this.tag = "CardsCore_3.1.0_MarshallingHelper";
        }
    }
}
