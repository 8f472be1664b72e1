/*
 * Immutable card value made of a numeric id, a string id, a category, and a template and metadata
 * that may be null. equals and hashCode both cover all five fields, so two cards with the same ids
 * but different metadata are unequal. toString labels numericId as id.
 */
package cards;

import kotlin.jvm.internal.Intrinsics;

import crypto.BitmapRequest;

import text.StringUtils;

public final class Card {
    public final String cardId;
    public final long numericId;
    public final String category;
    public final CardMetaData metaData;
    public final BitmapRequest template;

    public Card(long numericId, String cardId, String category, BitmapRequest template, CardMetaData metaData) {
        // Only cardId and category are checked, and a null for either is rejected here; template
        // and metaData are stored unchecked and may be null.
        Intrinsics.checkNotNullParameter(cardId, "cardId");
        Intrinsics.checkNotNullParameter(category, "category");
        this.numericId = numericId;
        this.cardId = cardId;
        this.category = category;
        this.template = template;
        this.metaData = metaData;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Card)) {
            return false;
        }
        Card card = (Card) obj;
        // Intrinsics.areEqual is null-safe, so two cards that both have a null template or
        // metaData match on that field.
        return this.numericId == card.numericId && Intrinsics.areEqual(this.cardId, card.cardId) && Intrinsics.areEqual(this.category, card.category) && Intrinsics.areEqual(this.template, card.template) && Intrinsics.areEqual(this.metaData, card.metaData);
    }

    /**
     * hashCode treats a null metaData or template as hash 0, matching equals. The long is folded to
     * an int: for id 4294967297, id ^ (id >>> 32) casts to 0.
     */
    public final int hashCode() {
        long id = this.numericId;
        // metaData's hash is added to 31 times the rest, where the rest is template's hash plus a
        // combineHash chain seeded with 31 times the folded id.
        return (this.metaData == null ? 0 : this.metaData.hashCode()) + (((this.template == null ? 0 : this.template.hashCode()) + StringUtils.combineHash(this.category, StringUtils.combineHash(this.cardId, ((int) (id ^ (id >>> 32))) * 31, 31), 31)) * 31);
    }

    public final String toString() {
        return "Card(id=" + this.numericId + ", cardId='" + this.cardId + "', category='" + this.category + "', template=" + this.template + ", metaData=" + this.metaData + ')';
    }
}
