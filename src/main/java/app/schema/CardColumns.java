/*
 * Holds the CARDS table's schema text and the column list that card queries select.
 */
package app.schema;

/**
 * The CARDS table: its columns in the order that MarshallingHelper.cursorToCard reads them.
 */
public final class CardColumns {
    /**
     * Order matters: cursor index i holds PROJECTION[i], so index 7 is is_pinned and index 11 is
     * priority.
     */
    public static final String[] PROJECTION = {"_id", "card_id", "category", "campaign_state", "visibility_status", "last_updated_time", "campaign_payload", "is_pinned", "deletion_time", "is_new_card", "is_deleted", "priority"};

    /**
     * is_deleted and priority default to 0, so a row inserted without them reads back 0.
     */
    public static final String CREATE_CARDS = "CREATE TABLE IF NOT EXISTS CARDS ( _id INTEGER PRIMARY KEY, card_id TEXT, category TEXT, campaign_state TEXT, visibility_status TEXT, last_updated_time INTEGER, campaign_payload TEXT, is_pinned INTEGER, deletion_time INTEGER, is_new_card INTEGER, is_deleted INTEGER DEFAULT 0, priority INTEGER DEFAULT 0 )";
}
