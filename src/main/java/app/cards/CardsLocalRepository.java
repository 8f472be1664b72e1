/*
 * Persists content cards for one SDK instance in two stores: a SQLite table named CARDS, reached
 * through the bundle's CampaignStorage and its DatabaseHelper, and card_* keys in the bundle's
 * PreferenceStore. Reads build a query from a projection, a where clause with bound arguments and
 * an ordering, then hand the cursor to MarshallingHelper to turn rows into CardEntity objects,
 * maps or id strings. Writes call the writable SQLiteDatabase directly; most database methods
 * catch failures, log them and return -1 or an empty result instead of throwing. Cards are
 * soft-deleted through the is_deleted flag and hard-deleted later by deletion_time. Preference
 * setters and getters pair up by key, and close() clears the table and every key.
 */
package app.cards;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import app.card.CardEntity;
import app.card.SyncInterval;
import app.events.CoreSdkStatus;
import app.instance.InstanceBundle;
import app.logger.LogContext;
import app.logger.LogDispatcher;
import app.config2.SdkInstance;
import app.sdk.util.CardQueryParams;
import app.push.PushUtils;
import kotlin.jvm.internal.Intrinsics;
import cards.CampaignState;
import app.core.CardJsonUtils;
import sdk.SdkUtils;
import text.StringUtils;
import db.DatabaseHelper;
import network.BaseRequest;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.collections.EmptySet;
import storage.StorageRegistry;
import w4.ApiException;
import app.preferences.PreferenceStore;
import app.schema.CardColumns;
import app.codec.CodewordEncoder;
import app.storage.CampaignStorage;
import app.persistence.DbRetryAction;
import cards3.LogMessageSupplier;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no mutable state of its own: every read and write goes through the storage bundle, so
 * repositories built for the same SDK instance see the same data whenever the registry returns the
 * same bundle.
 */
public final class CardsLocalRepository implements CardRepository {
    /**
     * Besides construction, used for the SDK state checks in isInitialized and for the core status
     * repository lookups in hasCards and getSyncResult.
     */
    public final Context context;

    /**
     * Bundle from StorageRegistry. Its storage field gives the CARDS queries and database helper,
     * and its config field gives the preference store behind every card_* key.
     */
    public final InstanceBundle storage;

    /**
     * Supplies the logger that every failure path writes to, and is passed to the SDK status
     * checks.
     */
    public final SdkInstance sdkInstance;

    public final String tag;

    /**
     * Converts CARDS rows to CardEntity objects with cursorToCards, cursorToCard and
     * cursorToCardMap, and converts CardEntity objects to ContentValues with getCardContentValues.
     */
    public final MarshallingHelper mapper;

    /**
     * sdkInstance is null-checked by the Kotlin intrinsic, which throws NullPointerException.
     * context is not checked here but is passed straight to the storage registry and the mapper.
     */
    public CardsLocalRepository(Context context, SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.context = context;
        this.sdkInstance = sdkInstance;
        this.tag = "CardsCore_3.1.0_LocalRepositoryImpl";
        this.storage = StorageRegistry.getOrCreateInstance(context, sdkInstance);
        this.mapper = new MarshallingHelper(context, sdkInstance, 0);
    }

    /**
     * Returns ids of cards that are not soft-deleted and whose deletion_time is positive and
     * earlier than the argument. With deletionTime 1000, a row at 500 matches, while rows at 0 or
     * 1200 do not. A failed query yields an empty set, and the finally block closes the cursor on
     * both paths.
     */
    @Override
    public final Set getCardIdsBefore(long deletionTime) {
        Cursor cursor = null;
        try {
            cursor = this.storage.storage.query("CARDS", new CardQueryParams(new String[]{"card_id"}, new DatabaseHelper("is_deleted = 0 " + " AND deletion_time < ?" + " AND deletion_time > 0", new String[]{String.valueOf(deletionTime)}), null, 0, 60));
            // toSet drops any duplicate ids from the cursor's string list.
            return CollectionsKt.toSet(MarshallingHelper.cursorToStringList(cursor));
        } catch (Exception e) {
            LogDispatcher.dispatch(this.sdkInstance.logger, 1, e, null, new CardStoreLog(this, 15), 4);
            return EmptySet.INSTANCE;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Touches no rows. It only records the time under card_stats_last_sync_time, which
     * getLastSyncTime reads back with 0 as its default.
     */
    @Override
    public final void deleteCardsBefore(long lastSyncTime) {
        this.storage.config.putLong("card_stats_last_sync_time", lastSyncTime);
    }

    /**
     * Soft-deletes the card by setting is_deleted to 1 on the row with this card_id, so every
     * query here that filters on is_deleted = 0 stops returning it. Returns the number of updated
     * rows, 0 when no row matches, or -1 on failure.
     */
    @Override
    public final int countCardsForCategory(String cardId) {
        Intrinsics.checkNotNullParameter(cardId, "cardId");
        try {
            ContentValues values = new ContentValues();
            values.put("is_deleted", 1);
            CampaignStorage campaignStorage = this.storage.storage;
            String[] whereArgs = {cardId};
            DatabaseHelper databaseHelper = campaignStorage.database;
            // Stays -1 when the update throws; the inner catch logs through CodewordEncoder and
            // then falls through to return it.
            int i = -1;
            try {
                i = ((SQLiteOpenHelper) databaseHelper.helper).getWritableDatabase().update("CARDS", values, "card_id = ? ", whereArgs);
            } catch (Throwable e) {
                LogContext logContext = LogDispatcher.defaultContext;
                CodewordEncoder.log(1, e, null, new DbRetryAction(databaseHelper, 3), 4);
            }
            return i;
        } catch (Exception e2) {
            LogDispatcher.dispatch(this.sdkInstance.logger, 1, e2, null, new CardStoreLog(this, 4), 4);
            return -1;
        }
    }

    /**
     * Lists card_id for every row that is not soft-deleted, in no set order; returns an empty list
     * on failure.
     */
    @Override
    public final List getAllCards() {
        Cursor cursor = null;
        try {
            cursor = this.storage.storage.query("CARDS", new CardQueryParams(new String[]{"card_id"}, new DatabaseHelper("is_deleted = 0 ", null), null, 0, 60));
            return MarshallingHelper.cursorToStringList(cursor);
        } catch (Exception e) {
            LogDispatcher.dispatch(this.sdkInstance.logger, 1, e, null, new CardStoreLog(this, 11), 4);
            return EmptyList.INSTANCE;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns only pinned (is_pinned = 1), shown and not soft-deleted cards, newest
     * last_updated_time first.
     */
    @Override
    public final List getVisibleCards() {
        Cursor cursor = null;
        try {
            cursor = this.storage.storage.query("CARDS", new CardQueryParams(CardColumns.PROJECTION, new DatabaseHelper("is_pinned = ? " + " AND visibility_status = \"SHOW\" " + " AND is_deleted = 0 ", new String[]{"1"}), "last_updated_time DESC", 0, 44));
            return this.mapper.cursorToCards(cursor);
        } catch (Exception e) {
            LogDispatcher.dispatch(this.sdkInstance.logger, 1, e, null, new CardStoreLog(this, 16), 4);
            return EmptyList.INSTANCE;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Hard-deletes rows whose deletion_time is positive and earlier than timestamp, and returns
     * how many were removed, or -1 on failure. Rows with deletion_time 0 are never removed here;
     * updateCardState is what sets that column.
     */
    @Override
    public final int getCardCountSince(long timestamp) {
        try {
            String[] whereArgs = {String.valueOf(timestamp)};
            CampaignStorage campaignStorage = this.storage.storage;
            DatabaseHelper databaseHelper = campaignStorage.database;
            int i = -1;
            try {
                i = ((SQLiteOpenHelper) databaseHelper.helper).getWritableDatabase().delete("CARDS", "deletion_time < ? AND deletion_time > 0", whereArgs);
            } catch (Throwable e) {
                LogContext logContext = LogDispatcher.defaultContext;
                CodewordEncoder.log(1, e, null, new DbRetryAction(databaseHelper, 2), 4);
            }
            return i;
        } catch (Exception e2) {
            LogDispatcher.dispatch(this.sdkInstance.logger, 1, e2, null, new CardStoreLog(this, 14), 4);
            return -1;
        }
    }

    /**
     * Returns the string stored by deleteCard, or null if none was stored.
     */
    @Override
    public final String getSyncToken() {
        return this.storage.config.getString("card_accessibility_data", null);
    }

    /**
     * Returns shown, not soft-deleted cards still flagged is_new_card = 1, in no set order.
     */
    @Override
    public final List getPinnedCards() {
        Cursor cursor = null;
        try {
            cursor = this.storage.storage.query("CARDS", new CardQueryParams(CardColumns.PROJECTION, new DatabaseHelper("visibility_status = \"SHOW\" " + " AND is_deleted = 0 " + " AND is_new_card = ? ", new String[]{"1"}), null, 0, 60));
            return this.mapper.cursorToCards(cursor);
        } catch (Exception e) {
            LogDispatcher.dispatch(this.sdkInstance.logger, 1, e, null, new CardStoreLog(this, 7), 4);
            return EmptyList.INSTANCE;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Clears is_new_card on the row with this card_id, so the card drops out of getPinnedCards.
     * Returns the updated row count, or -1 on failure.
     */
    @Override
    public final int getCardCountForCategory(String cardId) {
        Intrinsics.checkNotNullParameter(cardId, "cardId");
        int rowsAffected = -1;
        try {
            ContentValues values = new ContentValues();
            values.put("is_new_card", 0);
            CampaignStorage campaignStorage = this.storage.storage;
            String[] whereArgs = {cardId};
            DatabaseHelper databaseHelper = campaignStorage.database;
            try {
                rowsAffected = ((SQLiteOpenHelper) databaseHelper.helper).getWritableDatabase().update("CARDS", values, "card_id = ? ", whereArgs);
            } catch (Throwable e) {
                LogContext logContext = LogDispatcher.defaultContext;
                CodewordEncoder.log(1, e, null, new DbRetryAction(databaseHelper, 3), 4);
            }
            return rowsAffected;
        } catch (Exception e2) {
            LogDispatcher.dispatch(this.sdkInstance.logger, 1, e2, null, new CardStoreLog(this, 3), 4);
            return -1;
        }
    }

    @Override
    public final void addOrUpdateCards(JSONArray categories) {
        Intrinsics.checkNotNullParameter(categories, "categories");
        // Logs the incoming array before it is stored.
        LogDispatcher.dispatch(this.sdkInstance.logger, 0, null, null, new com.moe.pushlibrary.activities.DeferredLogMessagePair(8, this, categories), 7);
        PreferenceStore preferenceStore = this.storage.config;
        String jSONArray = categories.toString();
        Intrinsics.checkNotNullExpressionValue(jSONArray, "toString(...)");
        preferenceStore.putString("card_categories", jSONArray);
    }

    /**
     * Only records the time under card_last_sync_time, read back by getLastUpdateTime; no rows are
     * touched.
     */
    @Override
    public final void removeExpiredCards(long clearTillTime) {
        this.storage.config.putLong("card_last_sync_time", clearTillTime);
    }

    /**
     * Returns all shown, not soft-deleted cards, newest first. getCardsToSync and getNewCards run
     * the same filter and order.
     */
    @Override
    public final List getCardIds() {
        Cursor cursor = null;
        try {
            cursor = this.storage.storage.query("CARDS", new CardQueryParams(CardColumns.PROJECTION, new DatabaseHelper("visibility_status = \"SHOW\" " + " AND is_deleted = 0 ", null), "last_updated_time DESC", 0, 44));
            return this.mapper.cursorToCards(cursor);
        } catch (Exception e) {
            LogDispatcher.dispatch(this.sdkInstance.logger, 1, e, null, new CardStoreLog(this, 1), 4);
            return EmptyList.INSTANCE;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Overwrites campaign_state (as JSON text) and is_pinned on the row with this card_id.
     * deletion_time is written only when the argument is not -1, so -1 keeps the stored value. For
     * example, 5000 sets the column, and the card then counts for getCardIdsBefore and
     * getCardCountSince once their cutoff passes 5000.
     */
    @Override
    public final int updateCardState(String cardId, CampaignState campaignState, boolean isPinned, long deletionTime) {
        Intrinsics.checkNotNullParameter(cardId, "cardId");
        Intrinsics.checkNotNullParameter(campaignState, "campaignState");
        try {
            int rowsAffected = -1;
            ContentValues values = new ContentValues();
            values.put("campaign_state", CardJsonUtils.campaignStateToJson(campaignState).toString());
            values.put("is_pinned", Integer.valueOf(isPinned ? 1 : 0));
            if (deletionTime != -1) {
                values.put("deletion_time", Long.valueOf(deletionTime));
            }
            CampaignStorage campaignStorage = this.storage.storage;
            String[] whereArgs = {cardId};
            DatabaseHelper databaseHelper = campaignStorage.database;
            try {
                rowsAffected = ((SQLiteOpenHelper) databaseHelper.helper).getWritableDatabase().update("CARDS", values, "card_id = ? ", whereArgs);
            } catch (Throwable e) {
                LogContext logContext = LogDispatcher.defaultContext;
                CodewordEncoder.log(1, e, null, new DbRetryAction(databaseHelper, 3), 4);
            }
            return rowsAffected;
        } catch (Exception e2) {
            LogDispatcher.dispatch(this.sdkInstance.logger, 1, e2, null, new CardStoreLog(this, 5), 4);
            return -1;
        }
    }

    /**
     * Merges the given ids into the stored card_shown_ids set rather than replacing it: stored {a,
     * b} plus {b, c} saves {a, b, c}. The merge is built in a new LinkedHashSet, so the set read
     * from preferences is left unchanged. Unlike setCardIds, an empty input still rewrites the
     * key.
     */
    @Override
    public final void replaceCardIds(LinkedHashSet cardIds) {
        Intrinsics.checkNotNullParameter(cardIds, "cardIds");
        Set shownCardIds = getCampaignIds();
        LinkedHashSet mergedSet = new LinkedHashSet(shownCardIds);
        mergedSet.addAll(cardIds);
        this.storage.config.putStringSet("card_shown_ids", mergedSet);
    }

    /**
     * Returns shown, not soft-deleted cards of one category, newest first. The category is bound
     * as a query argument, not concatenated into the clause.
     */
    @Override
    public final List getCardsForCategory(String category) {
        Cursor cursor = null;
        try {
            cursor = this.storage.storage.query("CARDS", new CardQueryParams(CardColumns.PROJECTION, new DatabaseHelper("category = ? AND visibility_status = \"SHOW\" " + " AND is_deleted = 0 ", new String[]{category}), "last_updated_time DESC", 0, 44));
            return this.mapper.cursorToCards(cursor);
        } catch (Exception e) {
            LogDispatcher.dispatch(this.sdkInstance.logger, 1, e, null, new CardStoreLog(this, 9), 4);
            return EmptyList.INSTANCE;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Stores the string under card_accessibility_data; getSyncToken reads it back.
     */
    @Override
    public final void deleteCard(String accessibilityData) {
        this.storage.config.putString("card_accessibility_data", accessibilityData);
    }

    /**
     * Returns the card_deleted_ids set, falling back to an empty set if the store returns null.
     */
    @Override
    public final Set getCampaignsEligibleForDeletion() {
        PreferenceStore preferenceStore = this.storage.config;
        EmptySet defaultValue = EmptySet.INSTANCE;
        Set stringSet = preferenceStore.getStringSet("card_deleted_ids", defaultValue);
        return stringSet == null ? defaultValue : stringSet;
    }

    /**
     * Returns pinned cards of one category, with the same shown and not-deleted filter and the
     * same newest-first order.
     */
    @Override
    public final List getPinnedCardsForCategory(String category) {
        Cursor cursor = null;
        try {
            cursor = this.storage.storage.query("CARDS", new CardQueryParams(CardColumns.PROJECTION, new DatabaseHelper("is_pinned = ? " + " AND category = ? " + " AND visibility_status = \"SHOW\" " + " AND is_deleted = 0 ", new String[]{"1", category}), "last_updated_time DESC", 0, 44));
            return this.mapper.cursorToCards(cursor);
        } catch (Exception e) {
            LogDispatcher.dispatch(this.sdkInstance.logger, 1, e, null, new CardStoreLog(this, 17), 4);
            return EmptyList.INSTANCE;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Removes only card_shown_ids, after which getCampaignIds returns an empty set.
     */
    @Override
    public final void clearData() {
        this.storage.config.remove("card_shown_ids");
    }

    /**
     * Reads the value written by deleteCardsBefore; returns 0 when it was never set.
     */
    @Override
    public final long getLastSyncTime() {
        return this.storage.config.getLong("card_stats_last_sync_time", 0);
    }

    /**
     * Returns true only when SdkUtils reports the SDK enabled and the operation allowed for this
     * context; otherwise it logs and returns false.
     */
    @Override
    public final boolean isInitialized() {
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "context");
        SdkInstance sdkInstance = this.sdkInstance;
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        // The && short-circuits, so canPerformOperation runs only after isSdkEnabled passes.
        if (SdkUtils.isSdkEnabled(sdkInstance) && SdkUtils.canPerformOperation(context, sdkInstance)) {
            return true;
        }
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new LogMessageSupplier(11), 7);
        return false;
    }

    /**
     * Wipes card data: asks the database helper to delete from CARDS with a null first argument,
     * then removes all eight card_* preference keys this class writes. An exception is logged, and
     * any steps after it are skipped.
     */
    @Override
    public final void close() {
        try {
            InstanceBundle instanceBundle = this.storage;
            CampaignStorage campaignStorage = instanceBundle.storage;
            campaignStorage.getClass();
            DatabaseHelper databaseHelper = campaignStorage.database;
            databaseHelper.delete(null, "CARDS");
            PreferenceStore preferenceStore = instanceBundle.config;
            preferenceStore.remove("card_last_sync_time");
            preferenceStore.remove("card_categories");
            preferenceStore.remove("card_sync_interval");
            preferenceStore.remove("card_shown_ids");
            preferenceStore.remove("card_stats_last_sync_time");
            preferenceStore.remove("card_deleted_ids");
            preferenceStore.remove("card_show_all_tab");
            preferenceStore.remove("card_accessibility_data");
        } catch (Exception e) {
            LogDispatcher.dispatch(this.sdkInstance.logger, 1, e, null, new CardStoreLog(this, 0), 4);
        }
    }

    /**
     * Returns the enabled flag of the SDK status held by the core status repository; the CARDS
     * table is not queried.
     */
    @Override
    public final boolean hasCards() {
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "context");
        SdkInstance sdkInstance = this.sdkInstance;
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        return CoreSdkStatus.getRepository(context, sdkInstance).getSdkStatus().isEnabled;
    }

    /**
     * Delegates to the core status repository, whose JSONException and ApiException reach the
     * caller.
     */
    @Override
    public final BaseRequest getSyncResult() throws JSONException, ApiException {
        return CoreSdkStatus.getRepository(this.context, this.sdkInstance).getBaseRequest();
    }

    /**
     * The default is a fresh HashSet, and a null from the store maps to an empty set.
     */
    @Override
    public final Set getCampaignIds() {
        Set stringSet = this.storage.config.getStringSet("card_shown_ids", new HashSet());
        return stringSet == null ? EmptySet.INSTANCE : stringSet;
    }

    /**
     * Parses the card_categories JSON written by addOrUpdateCards into a list of strings, in array
     * order. A missing key gives "[]" and so an empty list. Malformed JSON is not caught here, so
     * the JSONException reaches the caller.
     */
    @Override
    public final List getStoredCards() throws JSONException {
        ArrayList categories = new ArrayList();
        JSONArray jSONArray = new JSONArray(this.storage.config.getString("card_categories", "[]"));
        int length = jSONArray.length();
        for (int i = 0; i < length; i++) {
            categories.add(jSONArray.getString(i));
        }
        return categories;
    }

    /**
     * Returns the card_show_all_tab flag written by setSyncRequired, or false when it was never
     * set.
     */
    @Override
    public final boolean isSyncRequired() {
        return this.storage.config.getBoolean("card_show_all_tab", false);
    }

    @Override
    public final List getCardsToSync() {
        Cursor cursor = null;
        try {
            cursor = this.storage.storage.query("CARDS", new CardQueryParams(CardColumns.PROJECTION, new DatabaseHelper("visibility_status = \"SHOW\" " + " AND is_deleted = 0 ", null), "last_updated_time DESC", 0, 44));
            return this.mapper.cursorToCards(cursor);
        } catch (Exception e) {
            LogDispatcher.dispatch(this.sdkInstance.logger, 1, e, null, new CardStoreLog(this, 8), 4);
            return EmptyList.INSTANCE;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Looks up rows by card_id and maps only the first one. Returns null when no row matches,
     * because moveToFirst is false on an empty cursor, or when the query fails.
     */
    @Override
    public final CardEntity getCardById(String cardId) {
        Intrinsics.checkNotNullParameter(cardId, "cardId");
        Cursor cursor = null;
        try {
            cursor = this.storage.storage.query("CARDS", new CardQueryParams(CardColumns.PROJECTION, new DatabaseHelper("card_id = ? ", new String[]{cardId}), null, 0, 60));
            if (cursor != null && cursor.moveToFirst()) {
                CardEntity cardEntity = this.mapper.cursorToCard(cursor);
                cursor.close();
                return cardEntity;
            }
        } catch (Exception e) {
            LogDispatcher.dispatch(this.sdkInstance.logger, 1, e, null, new CardStoreLog(this, 2), 4);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Falls back to the default interval in three cases: a missing or blank stored value, a value
     * that fails to parse (which is logged), or a parser result of null.
     */
    @Override
    public final SyncInterval getCardSettings() {
        String cardSettingsJson = this.storage.config.getString("card_sync_interval", "");
        if (cardSettingsJson == null || StringUtils.isBlank(cardSettingsJson)) {
            return CardJsonUtils.defaultSyncInterval();
        }
        try {
            SyncInterval syncInterval = CardJsonUtils.syncIntervalFromJson(new JSONObject(cardSettingsJson));
            return syncInterval == null ? CardJsonUtils.defaultSyncInterval() : syncInterval;
        } catch (Exception e) {
            LogDispatcher.dispatch(this.sdkInstance.logger, 1, e, null, new CardStoreLog(this, 10), 4);
            return CardJsonUtils.defaultSyncInterval();
        }
    }

    /**
     * Same filter and order as getCardIds; the empty argument array binds nothing.
     */
    @Override
    public final List getNewCards() {
        Cursor cursor = null;
        try {
            cursor = this.storage.storage.query("CARDS", new CardQueryParams(CardColumns.PROJECTION, new DatabaseHelper("visibility_status = \"SHOW\" " + " AND is_deleted = 0 ", new String[0]), "last_updated_time DESC", 0, 44));
            return this.mapper.cursorToCards(cursor);
        } catch (Exception e) {
            LogDispatcher.dispatch(this.sdkInstance.logger, 1, e, null, new CardStoreLog(this, 6), 4);
            return EmptyList.INSTANCE;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Serialises the five interval fields into one JSON object under card_sync_interval, the key
     * getCardSettings parses. The JSONException declared here is passed to the caller.
     */
    @Override
    public final void setCardSettings(SyncInterval syncInterval) throws JSONException {
        Intrinsics.checkNotNullParameter(syncInterval, "syncInterval");
        PreferenceStore preferenceStore = this.storage.config;
        JSONObject put = new JSONObject().put("app_open", syncInterval.appOpen).put("app_inbox", syncInterval.appInbox).put("pull_to_refresh", syncInterval.pullToRefresh).put("user_activity", syncInterval.userActivity).put("immediate", syncInterval.immediate);
        Intrinsics.checkNotNullExpressionValue(put, "put(...)");
        String jSONObject = put.toString();
        Intrinsics.checkNotNullExpressionValue(jSONObject, "toString(...)");
        preferenceStore.putString("card_sync_interval", jSONObject);
    }

    @Override
    public final long getLastUpdateTime() {
        // Reads the value written by removeExpiredCards, or 0 when it was never set.
        return this.storage.config.getLong("card_last_sync_time", 0);
    }

    /**
     * Removes card_deleted_ids, so getCampaignsEligibleForDeletion returns an empty set
     * afterwards.
     */
    @Override
    public final void resetSyncState() {
        this.storage.config.remove("card_deleted_ids");
    }

    /**
     * Adds ids to card_deleted_ids while keeping the existing ones: stored {x} plus {y} saves {x,
     * y}. An empty input returns early without writing.
     */
    @Override
    public final void setCardIds(LinkedHashSet cardIds) {
        Intrinsics.checkNotNullParameter(cardIds, "cardIds");
        if (cardIds.isEmpty()) {
            return;
        }
        Set deletedCardIdsSet = getCampaignsEligibleForDeletion();
        LinkedHashSet mergedSet = new LinkedHashSet(deletedCardIdsSet);
        mergedSet.addAll(cardIds);
        this.storage.config.putStringSet("card_deleted_ids", mergedSet);
    }

    @Override
    public final void setSyncRequired(boolean showAllTab) {
        this.storage.config.putBoolean("card_show_all_tab", showAllTab);
    }

    /**
     * Both lists are converted through the mapper. Entities in the second list are matched by
     * CardEntity.id against the _id column, so they need that id set. A failed update is logged
     * for that card and the loop continues. An exception elsewhere, such as in insertAll, is
     * logged by the outer catch and skips the remaining work.
     */
    @Override
    public final void markCardsDeleted(ArrayList cards, List deletedCards) {
        try {
            // New cards are inserted in bulk, the others are updated by their row id.
            ArrayList serletedCards = new ArrayList(cards.size());
            Iterator it = cards.iterator();
            while (it.hasNext()) {
                serletedCards.add(this.mapper.getCardContentValues((CardEntity) it.next()));
            }
            // All rows built from the first list go to CampaignStorage in one insertAll call.
            this.storage.storage.insertAll("CARDS", serletedCards);
            Iterator it2 = deletedCards.iterator();
            while (it2.hasNext()) {
                CardEntity card = (CardEntity) it2.next();
                CampaignStorage campaignStorage = this.storage.storage;
                ContentValues contentValues = this.mapper.getCardContentValues(card);
                String[] strArr = {String.valueOf(card.id)};
                DatabaseHelper databaseHelper = campaignStorage.database;
                try {
                    ((SQLiteOpenHelper) databaseHelper.helper).getWritableDatabase().update("CARDS", contentValues, "_id = ? ", strArr);
                } catch (Throwable e) {
                    LogContext logContext = LogDispatcher.defaultContext;
                    CodewordEncoder.log(1, e, null, new DbRetryAction(databaseHelper, 3), 4);
                }
            }
        } catch (Exception e2) {
            LogDispatcher.dispatch(this.sdkInstance.logger, 1, e2, null, new CardStoreLog(this, 13), 4);
        }
    }

    /**
     * Queries every CARDS row, soft-deleted ones included, and lets the mapper build a map from
     * them; returns an empty map on failure.
     */
    @Override
    public final Map getCardCounts() {
        Cursor cursor = null;
        try {
            cursor = this.storage.storage.query("CARDS", new CardQueryParams(CardColumns.PROJECTION, null, "last_updated_time DESC", 0, 44));
            return this.mapper.cursorToCardMap(cursor);
        } catch (Exception e) {
            LogDispatcher.dispatch(this.sdkInstance.logger, 1, e, null, new CardStoreLog(this, 12), 4);
            return MapsKt.emptyMap();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
