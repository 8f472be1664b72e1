/*
 * Links a remote CardRepository and a local CardsLocalRepository for one SdkInstance.
 * syncCampaigns runs only when isModuleEnabled is true; it sends the local base request and card
 * list, and on an ObjectPayloadAlt result writes the payload's parts into local storage. Fetched
 * cards are parsed by CardParser and split by id into new and already stored cards. deleteCard
 * writes locally, then calls syncDeletedCards, and syncStats sends per-card activity. Both of
 * those catch and log their exceptions, while syncCampaigns lets its exceptions propagate.
 */
package de;

import app.card.CardEntity;
import app.card.CardUpdate;
import app.card.SyncInterval;
import app.card.SyncPayload;
import app.cards.CardsLocalRepository;
import app.cards2.CardRepository;
import app.config2.ObjectPayloadAlt;
import app.config2.PayloadValue;
import app.config2.SdkInstance;
import app.logger.LogDispatcher;
import app.session.SdkInstanceRegistry;

import accessibility.AccessibilityData;

import cards.CampaignState;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import network.BaseRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import requests.PlatformRequest;
import requests.SyncDataProvider;

/**
 * Joins the cards API and the local store: fetches cards into CARDS, and sends deletions and show
 * stats back.
 */
public final class CardSyncer {
    public final CardRepository remote;
    public final CardsLocalRepository local;
    public final SdkInstance sdkInstance;
    public final String tag;

    public CardSyncer(CardRepository remote, CardsLocalRepository local, SdkInstance sdkInstance) {
        this.remote = remote;
        this.local = local;
        this.sdkInstance = sdkInstance;
        this.tag = "CardsCore_3.1.0_CardsRepository";
    }

    /**
     * Returns local.isInitialized() and logs it; when it is false, syncCampaigns returns false
     * before any request is made.
     */
    public final boolean isModuleEnabled() {
        boolean enabled = this.local.isInitialized();
        LogDispatcher.dispatch(this.sdkInstance.logger, 0, null, null, new com.moe.pushlibrary.activities.DeferredLogMessage(this, enabled, 1), 7);
        return enabled;
    }

    // Fetches v1/cards/get and stores categories, settings, deletions and cards.
    public final boolean syncCampaigns(Object executionType, Object attributes) throws Exception {
        if (!isModuleEnabled()) {
            return false;
        }
        LogDispatcher.dispatch(this.sdkInstance.logger, 0, null, null, new CardSyncMessage(this, 14), 7);
        // Fetched once and reused: its uniqueId is handed to the parser for every card.
        BaseRequest baseRequest = this.local.getSyncResult();
        // The request carries the base request together with everything local.getAllCards()
        // returns.
        PayloadValue result = this.remote.createDeleteCardsRequest(new PlatformRequest(baseRequest, this.local.getAllCards()));
        // Any other result returns false with nothing stored; there is no catch here, so
        // exceptions from the remote or local calls reach the caller.
        if (!(result instanceof ObjectPayloadAlt)) {
            return false;
        }
        SyncPayload payload = (SyncPayload) ((ObjectPayloadAlt) result).value;
        this.local.addOrUpdateCards(payload.campaigns);
        // A null interval keeps the settings already stored.
        if (payload.syncInterval != null) {
            this.local.setCardSettings(payload.syncInterval);
        }
        this.local.setSyncRequired(payload.isFullSync);
        JSONObject accessibility = new JSONObject();
        // Builds one JSON object of label to {"text": contentDescription}; an entry whose key maps
        // to label "x" with description "Close" gives {"x":{"text":"Close"}}.
        for (Map.Entry entry : (Set<Map.Entry>) payload.metaData.entrySet()) {
            String label = (String) AccessibilityLabels.keyToLabel.get(entry.getKey());
            accessibility.put(label, new JSONObject().put("text", ((AccessibilityData) entry.getValue()).contentDescription));
        }
        this.local.deleteCard(accessibility.toString());
        // Each deleted id goes through the same local call deleteCard makes for a single id.
        for (Object cardId : payload.deletedCampaigns) {
            this.local.countCardsForCategory((String) cardId);
        }
        CardParser parser = new CardParser(this.sdkInstance.logger, 0);
        ArrayList newCards = new ArrayList();
        ArrayList updatedCards = new ArrayList();
        for (CardUpdate update : (List<CardUpdate>) payload.cards) {
            // The parser may return null for an update, and such an update is skipped.
            CardEntity card = parser.cardDataToCardModel(update, baseRequest.uniqueId);
            if (card == null) {
                continue;
            }
            // The stored card's presence alone decides between insert and update.
            CardEntity stored = this.local.getCardById(card.cardId);
            if (stored == null) {
                newCards.add(card);
            } else {
                CampaignState state = card.campaignState;
                // The backend's count leaves this device's id out: the device's own shows stay in the total.
                state.localShowCount = stored.campaignState.localShowCount;
                // With a stored local count of 3 and a backend total of 10, the card keeps local 3
                // and gets total 13.
                state.totalShowCount += stored.campaignState.localShowCount;
                // The rebuilt entity keeps the stored row id and isNewCard and takes every other
                // value from the fetched card.
                updatedCards.add(new CardEntity(stored.id, card.cardId, card.visibilityStatus, card.category, card.lastUpdatedTime, card.campaignPayload, card.isPinned, state, card.deletionTime, stored.isNewCard, false, card.priority));
            }
        }
        // Both lists go to the repository in one call: new cards as inserts, existing ones as
        // updates.
        this.local.markCardsDeleted(newCards, updatedCards);
        // One timestamp feeds both calls, so they use the same cutoff.
        long now = System.currentTimeMillis();
        this.local.removeExpiredCards(now);
        this.local.getCardCountSince(now);
        return true;
    }

    // Cards shown and not deleted, newest first.
    public final List getAllCards() {
        return this.local.getCardIds();
    }

    public final List cardsByCategory(String category) {
        LogDispatcher.dispatch(this.sdkInstance.logger, 0, null, null, new com.moe.pushlibrary.activities.DeferredLogMessagePair(6, this, category), 7);
        return this.local.getCardsForCategory(category);
    }

    public final int getUnClickedCount() {
        // Counts cards from local.getCardIds() whose state is not clicked; an empty list gives 0.
        int count = 0;
        for (CardEntity card : (List<CardEntity>) this.local.getCardIds()) {
            if (!card.campaignState.isClicked) {
                count++;
            }
        }
        return count;
    }

    public final List getCardsForDelivery() {
        return this.local.getPinnedCards();
    }

    public final void markCardDelivered(String cardId) {
        this.local.getCardCountForCategory(cardId);
    }

    // Hides the card here and queues its id for v1/cards/user/delete.
    public final void deleteCard(String cardId) {
        // Deletion is local first; the one-id set is stored before syncDeletedCards tries to send
        // it, and that call swallows its own failures.
        this.local.countCardsForCategory(cardId);
        LinkedHashSet ids = new LinkedHashSet();
        ids.add(cardId);
        this.local.setCardIds(ids);
        syncDeletedCards();
    }

    public final long getLastStatsSyncTime() {
        return this.local.getLastSyncTime();
    }

    public final SyncInterval getSyncConfig() {
        return this.local.getCardSettings();
    }

    public final void syncDeletedCards() {
        try {
            LogDispatcher.dispatch(this.sdkInstance.logger, 0, null, null, new CardSyncMessage(this, 0), 7);
            // An empty set is logged, and the method returns without a request.
            Set ids = this.local.getCampaignsEligibleForDeletion();
            if (ids.isEmpty()) {
                LogDispatcher.dispatch(this.sdkInstance.logger, 0, null, null, new CardSyncMessage(this, 1), 7);
                return;
            }
            LogDispatcher.dispatch(this.sdkInstance.logger, 0, null, null, new CardDeleteMessage(this, ids, 0), 7);
            // Only an ObjectPayloadAlt result resets the sync state; any other result leaves the
            // ids pending for a later call.
            if (this.remote.createSyncCardsRequest(new SyncDataProvider(this.local.getSyncResult(), ids, null)) instanceof ObjectPayloadAlt) {
                this.local.resetSyncState();
            }
        } catch (Exception e) {
            LogDispatcher.dispatch(this.sdkInstance.logger, 1, e, null, new CardSyncMessage(this, 2), 4);
        }
    }

    // Sends the user activity of every card shown since the last stats sync to v1/cards/user.
    public final void syncStats() {
        try {
            // A copy of the registry's statsIds is stored, in the same order.
            this.local.replaceCardIds(new LinkedHashSet(SdkInstanceRegistry.getStorage(this.sdkInstance).statsIds));
            Set ids = this.local.getCampaignIds();
            if (ids.isEmpty()) {
                LogDispatcher.dispatch(this.sdkInstance.logger, 0, null, null, new CardSyncMessage(this, 4), 7);
                return;
            }
            LogDispatcher.dispatch(this.sdkInstance.logger, 0, null, null, new CardDeleteMessage(this, ids, 1), 7);
            BaseRequest baseRequest = this.local.getSyncResult();
            JSONArray data = new JSONArray();
            // Ids whose card is not found are left out of data but stay in the id set sent.
            for (Object cardId : ids) {
                CardEntity card = this.local.getCardById((String) cardId);
                if (card != null) {
                    CampaignState state = card.campaignState;
                    // Show count is keyed by this device's uniqueId and uses only the local count,
                    // the part the backend's total leaves out.
                    data.put(new JSONObject().put("card_id", card.cardId).put("user_activity", new JSONObject().put("show_count", new JSONObject().put(baseRequest.uniqueId, state.localShowCount)).put("is_clicked", state.isClicked).put("first_seen", state.firstSeen).put("first_delivered", state.firstReceived)));
                }
            }
            // On success, local data, the registry's statsIds and cards before now are cleared; on
            // failure, all of it stays and is sent again next time.
            if (this.remote.createSyncStatsRequest(new SyncDataProvider(baseRequest, ids, data)) instanceof ObjectPayloadAlt) {
                this.local.clearData();
                SdkInstanceRegistry.getStorage(this.sdkInstance).statsIds.clear();
                this.local.deleteCardsBefore(System.currentTimeMillis());
            }
        } catch (Exception e) {
            LogDispatcher.dispatch(this.sdkInstance.logger, 1, e, null, new CardSyncMessage(this, 3), 4);
        }
    }

    public final void clearData() {
        this.local.close();
    }
}
