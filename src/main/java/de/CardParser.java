/*
 * Converts card data in stages: a JSON array becomes CardUpdate objects, then a CardEntity ready
 * for storage, then CardMeta read back from stored entities, and finally Card objects that carry a
 * parsed template. Each list stage catches failures one item at a time, logs them through a
 * CardParserMessage and drops that item, so its output can be shorter than its input but a bad
 * item never stops the rest. Static helpers read display controls, compute the deletion time, sum
 * show counts and read accessibility texts. The instance holds only the logger and the tag, and
 * neither changes after construction.
 */
package de;

import app.card.CardEntity;
import app.card.CardMeta;
import app.card.CardUpdate;

import app.activity.UserActivity;

import f2.TimeSlot;

import sdk.SdkUtils;

import maps.MapBuilder;

import cards.CampaignState;
import cards.Card;
import cards.CardMetaData;
import cards.CardStatus;
import cards.DisplayControl;

import ie.CardAccessibilityKey;
import ie.ContainerType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.MapsKt;

import builders.AccessibilityMap;

import app.logger.LogDispatcher;

import accessibility.AccessibilityData;

import crypto.BitmapRequest;

public final class CardParser {
    public final LogDispatcher logger;

    /**
     * Prefix for every log message that CardParserMessage builds for this parser.
     */
    public final String tag;

    // Variant 1 tags log lines as the response parser.
    public CardParser(LogDispatcher logger, int variant) {
        if (variant != 1) {
            this.logger = logger;
            this.tag = "CardsCore_3.1.0_CardParser";
            return;
        }
        this.logger = logger;
        this.tag = "CardsCore_3.1.0_ResponseParser";
    }

    /**
     * Each element must be a JSON object with "id" and "display_controls". Elements missing either
     * are logged and skipped, and the order of the remaining elements is kept.
     */
    public final ArrayList cardDataFromJson(JSONArray cardArray) throws JSONException {
        ArrayList cardDataList = new ArrayList();
        int length = cardArray.length();
        for(int index = 0; index < length; ++index) {
            // This read is outside the try, so an element that is not an object throws
            // JSONException out of the whole method instead of being skipped.
            JSONObject payload = cardArray.getJSONObject(index);
            CardUpdate cardData;
            try {
                String cardId = payload.getString("id");
                // "user_activity" is optional. When it is absent, parseUserActivity receives null
                // and returns default activity.
                UserActivity cardStatus = this.parseUserActivity(payload.optJSONObject("user_activity"));
                JSONObject displayControlPayload = payload.getJSONObject("display_controls");
                DisplayControl displayControl = CardParser.parseDisplayControls(displayControlPayload);
                cardData = new CardUpdate(cardId, cardStatus, displayControl, payload);
            }
            catch(Exception e) {
                LogDispatcher.log$default(this.logger, 1, e, null, new CardParserMessage(this, 3), 4);
                cardData = null;
            }
            if(cardData != null) {
                cardDataList.add(cardData);
            }
        }
        return cardDataList;
    }

    /**
     * Returns null, after logging, when "status" or "updated_at" is missing or the status does not
     * name a CardStatus. The "category" and "priority" fields fall back to "" and 0.
     */
    public final CardEntity cardDataToCardModel(CardUpdate cardPayload, String uniqueId) {
        UserActivity userActivity = cardPayload.status;
        JSONObject campaignPayload = cardPayload.campaignPayload;
        try {
            boolean isClicked = userActivity.isClicked;
            long firstDeliveredTime = userActivity.firstDeliveredTime;
            long firstSeenTime = userActivity.firstSeenTime;
            // Counts from every id except uniqueId are summed, starting from 0.
            long showCount = CardParser.totalShowCount(0L, cardPayload, uniqueId);
            CampaignState state = new CampaignState(0L, isClicked, firstDeliveredTime, firstSeenTime, showCount);
            String cardId = cardPayload.cardId;
            String status = campaignPayload.getString("status");
            // The status is upper-cased with Locale.ROOT so the enum lookup does not depend on the
            // device locale. For example, "active" becomes "ACTIVE", which must be a CardStatus
            // constant or valueOf throws.
            String s = status.toUpperCase(Locale.ROOT);
            CardStatus cardStatus = CardStatus.valueOf(s);
            String category = campaignPayload.optString("category", "");
            long updatedAt = campaignPayload.getLong("updated_at");
            JSONObject payload = cardPayload.campaignPayload;
            DisplayControl displayControl = cardPayload.displayControl;
            boolean isPinned = displayControl.isPinned;
            // The state passed here was just built from this payload's user activity, so its
            // fallback times are the same ones parseUserActivity produced.
            long deletionTime = CardParser.calculateDeletionTime(displayControl, userActivity, state);
            int priority = campaignPayload.optInt("priority", 0);
            return new CardEntity(-1L, cardId, cardStatus, category, updatedAt, payload, isPinned, state, deletionTime, true, false, priority);
        }
        catch(Exception e) {
            LogDispatcher.log$default(this.logger, 1, e, null, new CardParserMessage(this, 2), 4);
            return null;
        }
    }

    /**
     * Rebuilds display controls from the stored campaign payload instead of keeping a parsed copy.
     * Entities whose payload lacks "display_controls", or whose parsing fails, are logged and left
     * out.
     */
    public final ArrayList cardMetaFromCardModel(List cardEntityList) {
        ArrayList metaList = new ArrayList();
        for(CardEntity model : (List<CardEntity>) cardEntityList) {
            CardMeta cardMeta;
            try {
                long id = model.id;
                String cardId = model.cardId;
                String category = model.category;
                boolean isPinned = model.isPinned;
                CampaignState state = model.campaignState;
                long updatedTime = model.deletionTime;
                DisplayControl displayControl = CardParser.parseDisplayControls(model.campaignPayload.getJSONObject("display_controls"));
                // A missing "meta_data" object gives an empty map, not an error.
                Map meta = model.campaignPayload.has("meta_data") ? SdkUtils.jsonToMap(model.campaignPayload.getJSONObject("meta_data")) : MapsKt.emptyMap();
                boolean isNewCard = model.isNewCard;
                long lastUpdatedTime = model.lastUpdatedTime;
                JSONObject cardPayload = model.campaignPayload;
                cardMeta = new CardMeta(id, cardId, category, isPinned, state, updatedTime, displayControl, meta, isNewCard, lastUpdatedTime, cardPayload);
            }
            catch(Exception e) {
                LogDispatcher.log$default(this.logger, 1, e, null, new CardParserMessage(this, 0), 4);
                cardMeta = null;
            }
            if(cardMeta != null) {
                metaList.add(cardMeta);
            }
        }
        return metaList;
    }

    /**
     * Keeps only the cards whose "template_data" parses into a template. A missing "template_data"
     * is logged here. A template that fails to parse was already logged inside parseTemplate and
     * is skipped without a second log.
     */
    public final ArrayList cardTemplateFromMeta(List metaList) {
        Card card;
        ArrayList cardList = new ArrayList();
        for(CardMeta meta : (List<CardMeta>) metaList) {
            try {
                JSONObject payload = meta.campaignPayload.getJSONObject("template_data");
                BitmapRequest template = this.parseTemplate(payload);
                if(template == null) {
                    card = null;
                }
                else {
                    card = new Card(meta.id, meta.cardId, meta.category, template, new CardMetaData(meta.isPinned, meta.campaignState, meta.deletionTime, meta.displayControl, meta.metaData, meta.isNewCard, meta.updatedTime, meta.campaignPayload));
                }
            }
            catch(Exception e) {
                LogDispatcher.log$default(this.logger, 1, e, null, new CardParserMessage(this, 1), 4);
                card = null;
            }
            if(card != null) {
                cardList.add(card);
            }
        }
        return cardList;
    }

    /**
     * Every numeric limit defaults to -1 when absent, and -1 is the value calculateDeletionTime
     * treats as unset. "is_pin" defaults to false.
     */
    public static DisplayControl parseDisplayControls(JSONObject displayControlsPayload) throws JSONException {
        TimeSlot timeSlot;
        long expireAt = displayControlsPayload.optLong("expire_at", -1L);
        long expireAfterSeen = displayControlsPayload.optLong("expire_after_seen", -1L);
        long expireAfterDelivered = displayControlsPayload.optLong("expire_after_delivered", -1L);
        long maxTimesToShow = displayControlsPayload.optLong("max_times_to_show", -1L);
        boolean isPinned = displayControlsPayload.optBoolean("is_pin", false);
        JSONObject timeSlotPayload = displayControlsPayload.optJSONObject("show_time");
        // Without "show_time" the slot gets empty start and end strings. When "show_time" is
        // present, both "start_time" and "end_time" are required, and getString throws
        // JSONException to the caller if either is missing.
        if(timeSlotPayload == null) {
            timeSlot = new TimeSlot(2, "", "");
        }
        else {
            String startTime = timeSlotPayload.getString("start_time");
            String endTime = timeSlotPayload.getString("end_time");
            timeSlot = new TimeSlot(2, startTime, endTime);
        }
        return new DisplayControl(expireAt, expireAfterSeen, expireAfterDelivered, maxTimesToShow, isPinned, timeSlot);
    }

    // An absolute expiry wins; otherwise the card expires relative to its first delivery, then to its first view.
    public static long calculateDeletionTime(DisplayControl displayControl, UserActivity userActivity, CampaignState state) {
        long expireAt = displayControl.expireAt;
        long deletionTime = -1L;
        long expireAfterSeen = displayControl.expireAfterSeen;
        long expireAfterDelivered = displayControl.expireAfterDelivered;
        // Returns -1 when none of the three limits is set.
        if(expireAt == -1L && expireAfterDelivered == -1L && expireAfterSeen == -1L) {
            return -1L;
        }
        if(expireAt != -1L) {
            return expireAt;
        }
        // Example: expireAt -1, expireAfterDelivered 5000 and firstDeliveredTime 1000 give 6000.
        // When firstDeliveredTime is -1, state.firstReceived is used as the base instead.
        if(expireAfterDelivered != -1L) {
            long firstDeliveredTime = userActivity.firstDeliveredTime;
            return (firstDeliveredTime == -1L ? state.firstReceived : firstDeliveredTime) + expireAfterDelivered;
        }
        if(expireAfterSeen != -1L) {
            long firstSeenTime = userActivity.firstSeenTime;
            // The user-activity seen time is preferred and the state's seen time is the fallback.
            // If both are -1, the card has not been seen yet and the result stays -1.
            if(firstSeenTime == -1L) {
                firstSeenTime = state.firstSeen;
                if(firstSeenTime == -1L) {
                    return deletionTime;
                }
            }
            deletionTime = firstSeenTime + expireAfterSeen;
        }
        return deletionTime;
    }

    /**
     * Reads the "text" field of the object stored under key s. The result holds null when that
     * object is absent, and an empty string when the object exists without "text", because
     * optString returns "" in that case.
     */
    public static AccessibilityData parseAccessibilityText(String s, JSONObject jSONObject0) {
        JSONObject textData;
        return new AccessibilityData((textData = jSONObject0.optJSONObject(s)) != null ? textData.optString("text") : null);
    }

    // Sums the show counts recorded for every id other than uniqueId.
    public static long totalShowCount(long count, CardUpdate cardUpdate, String uniqueId) {
        // Example: with showCounts {a=2, b=3}, uniqueId "a" and count 0, the result is 3. Every
        // value must be a Number or the cast throws.
        for(Map.Entry entry : (Set<Map.Entry>) ((Map) cardUpdate.status.showCounts).entrySet()) {
            if(!Objects.equals(entry.getKey(), uniqueId)) {
                count += ((Number) entry.getValue()).longValue();
            }
        }
        return count;
    }

    /**
     * Without an "accessibility" object the result is an empty mutable LinkedHashMap. Otherwise
     * each of the three keys is filled from the label that AccessibilityLabels pairs with it, even
     * when the text for that label is absent.
     */
    public static Map parseAccessibilityMap(JSONObject jSONObject0) {
        Map occludedViewData;
        JSONObject occludedViewPayload = jSONObject0.optJSONObject("accessibility");
        if(occludedViewPayload == null) {
            occludedViewData = new LinkedHashMap();
        }
        else {
            AccessibilityMap accessibilityMap = new AccessibilityMap();
            accessibilityMap.put(CardAccessibilityKey.PIN_CARD, CardParser.parseAccessibilityText("pinned_card", occludedViewPayload));
            accessibilityMap.put(CardAccessibilityKey.EMPTY_STATE, CardParser.parseAccessibilityText("no_cards", occludedViewPayload));
            accessibilityMap.put(CardAccessibilityKey.LOADING_PLACE_HOLDER, CardParser.parseAccessibilityText("place_holder", occludedViewPayload));
            occludedViewData = MapBuilder.build(accessibilityMap);
        }
        return occludedViewData;
    }

    /**
     * A null payload gives an empty show-count map, not clicked, and both times -1.
     */
    public final UserActivity parseUserActivity(JSONObject jSONObject0) {
        if(jSONObject0 == null) {
            return new UserActivity(MapsKt.emptyMap(), false, -1L, -1L);
        }
        JSONObject showCountPayload = jSONObject0.optJSONObject("show_count");
        HashMap showCount;
        // The map is sized to the number of keys. A missing or empty "show_count" object gives an
        // empty map.
        if(showCountPayload != null && showCountPayload.length() != 0) {
            showCount = new HashMap(showCountPayload.length());
            Iterator<String> iterator = showCountPayload.keys();
            try {
                // A non-numeric value stops the loop. The counts read before it are kept and the
                // rest are lost, and the error is logged rather than thrown.
                while(iterator.hasNext()) {
                    String key = iterator.next();
                    showCount.put(key, showCountPayload.getLong(key));
                }
            }
            catch(Exception e) {
                LogDispatcher.log$default(this.logger, 1, e, null, new CardParserMessage(this, 4), 4);
            }
        }
        else {
            showCount = new HashMap();
        }
        boolean isClicked = jSONObject0.optBoolean("is_clicked", false);
        long firstSeenTime = jSONObject0.optLong("first_seen", -1L);
        // A missing first delivery time defaults to now, so it reaches calculateDeletionTime as -1
        // only when the payload itself holds -1.
        long firstDeliveredTime = jSONObject0.optLong("first_delivered", System.currentTimeMillis());
        return new UserActivity(showCount, isClicked, firstSeenTime, firstDeliveredTime);
    }

    /**
     * The JSON is first wrapped in a BitmapRequest together with the logger, which supplies
     * payload access and parseContainers. On success a second BitmapRequest is built from the
     * parsed type, containers and custom data. Any failure is logged and the method returns null.
     */
    public final BitmapRequest parseTemplate(JSONObject jSONObject0) {
        BitmapRequest template;
        BitmapRequest templateParser = new BitmapRequest(jSONObject0, this.logger);
        try {
            String templateType = ((JSONObject) templateParser.payload).getString("type");
            String s = templateType.toUpperCase(Locale.ROOT);
            ContainerType type = ContainerType.valueOf(s);
            JSONArray containerPayload = ((JSONObject) templateParser.payload).getJSONArray("containers");
            ArrayList containerList = templateParser.parseContainers(containerPayload);
            // "kvPairs" is optional. The result is copied into a read-only map with MapsKt.toMap.
            Map customData = MapsKt.toMap(SdkUtils.jsonToMap(((JSONObject) templateParser.payload).optJSONObject("kvPairs")));
            template = new BitmapRequest(type, containerList, customData);
        }
        catch(Exception e) {
            LogDispatcher.log$default((LogDispatcher) templateParser.logger, 1, e, null, new CardParseMessage(templateParser, 0), 4);
            template = null;
        }
        return template;
    }
}
