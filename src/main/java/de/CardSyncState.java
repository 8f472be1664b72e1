/*
 * Mutable sync bookkeeping: a syncing flag, a listener and three id sets that keep insertion order
 * and drop duplicates.
 */
package de;

import listeners.Listener;

import java.util.LinkedHashSet;

public final class CardSyncState {
    public boolean isSyncing;
    public Listener config;

    public final LinkedHashSet deletedIds = new LinkedHashSet();

    public final LinkedHashSet statsIds = new LinkedHashSet();

    public final LinkedHashSet cardIds = new LinkedHashSet();
}
