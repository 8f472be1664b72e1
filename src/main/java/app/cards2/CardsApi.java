/*
 * Declares builders that turn a platform request or sync data into a PayloadValue for deleting
 * cards, syncing cards or syncing stats.
 */
package app.cards2;

import requests.SyncDataProvider;

import requests.PlatformRequest;

import app.config2.PayloadValue;

public interface CardsApi {
    PayloadValue createDeleteCardsRequest(PlatformRequest platformRequest);

    PayloadValue createSyncCardsRequest(SyncDataProvider syncDataProvider);

    PayloadValue createSyncStatsRequest(SyncDataProvider syncDataProvider);
}
