/*
 * Fixed lookup from each card accessibility key to the JSON field name that
 * CardParser.parseAccessibilityMap reads for that key.
 */
package de;

import ie.CardAccessibilityKey;

import java.util.Map;

import kotlin.Pair;

import kotlin.collections.MapsKt;

public abstract class AccessibilityLabels {
    public static final Map<CardAccessibilityKey, String> keyToLabel;

    static {
        // Kotlin mapOf keeps the pairs in the order given and returns a read-only map.
        keyToLabel = MapsKt.mapOf(new Pair[]{new Pair(CardAccessibilityKey.PIN_CARD, "pinned_card"), new Pair(CardAccessibilityKey.EMPTY_STATE, "no_cards"), new Pair(CardAccessibilityKey.LOADING_PLACE_HOLDER, "place_holder")});
    }
}
