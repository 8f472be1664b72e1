/*
 * Declares the card store's contract: reading cards by category, pinned, new or visible state and
 * id; counting and deleting by timestamp; keeping ordered card-id and campaign-id sets; updating
 * campaign state; and holding the sync token, times, interval settings and sync-required flag,
 * with isInitialized, clearData and close for lifecycle.
 */
package app.cards;

import network.BaseRequest;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

import app.card.CardEntity;
import app.card.SyncInterval;
import cards.CampaignState;

import w4.ApiException;

public interface CardRepository {
    Set getCardIdsBefore(long timestampMillis);

    void deleteCardsBefore(long timestampMillis);

    int countCardsForCategory(String category);

    List getAllCards();

    List getVisibleCards();

    int getCardCountSince(long timestampMillis);

    String getSyncToken();

    List getPinnedCards();

    int getCardCountForCategory(String category);

    void addOrUpdateCards(JSONArray cardsJson);

    void removeExpiredCards(long timestampMillis);

    List getCardIds();

    int updateCardState(String cardId, CampaignState state, boolean isNew, long timestampMillis);

    /**
     * Takes a LinkedHashSet, so the ids arrive in insertion order with no duplicates; setCardIds
     * takes the same type.
     */
    void replaceCardIds(LinkedHashSet cardIds);

    List getCardsForCategory(String category);

    void deleteCard(String cardId);

    Set getCampaignsEligibleForDeletion();

    List getPinnedCardsForCategory(String category);

    void clearData();

    long getLastSyncTime();

    boolean isInitialized();

    void close();

    boolean hasCards();

    /**
     * Callers must handle both JSONException and ApiException; setCardSettings and getStoredCards
     * declare JSONException as well.
     */
    BaseRequest getSyncResult() throws JSONException, ApiException;

    Set getCampaignIds();

    List getStoredCards() throws JSONException;

    boolean isSyncRequired();

    List getCardsToSync();

    CardEntity getCardById(String cardId);

    SyncInterval getCardSettings();

    List getNewCards();

    void setCardSettings(SyncInterval settings) throws JSONException;

    long getLastUpdateTime();

    void resetSyncState();

    void setCardIds(LinkedHashSet cardIds);

    void setSyncRequired(boolean required);

    void markCardsDeleted(ArrayList cardIds, List deletedCampaignIds);

    Map getCardCounts();

}
