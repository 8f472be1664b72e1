/*
 * Checks that CardParser turns a cards JSON array into card updates, then into card entities and
 * card meta. Entries it cannot parse are dropped, and a status it does not know yields no entity
 * at all.
 */
package de;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.card.CardEntity;
import app.card.CardUpdate;
import app.logger.LogDispatcher;
import cards.CardStatus;

@RunWith(RobolectricTestRunner.class)
public class CardParserTest {
    /**
     * One parser built from a log dispatcher and 0 serves both tests.
     */
    private final CardParser parser = new CardParser(new LogDispatcher("t", "s", Collections.emptySet()), 0);

    @Test
    public void cardsPayloadBecomesStoredCardsWithExpiryAndOtherDevicesShowCount() throws Exception {
        // The second entry has only an id, so it is dropped and one update is left.
        JSONArray cards = new JSONArray("[{\"id\":\"c1\",\"status\":\"show\",\"category\":\"offers\",\"updated_at\":5,"
                + "\"display_controls\":{\"expire_after_delivered\":500,\"is_pin\":true},"
                + "\"user_activity\":{\"first_delivered\":1000,\"show_count\":{\"me\":3,\"other\":2}}},"
                + "{\"id\":\"broken\"}]");
        List<CardUpdate> updates = parser.cardDataFromJson(cards);
        assertEquals(1, updates.size());
        // Counts are read with "me" as this device's key: deletionTime is first_delivered 1000 +
        // expire_after_delivered 500 = 1500, and totalShowCount is 2, the count of the other key
        // only.
        CardEntity card = parser.cardDataToCardModel(updates.get(0), "me");
        assertEquals(CardStatus.SHOW, card.visibilityStatus);
        assertEquals("offers", card.category);
        assertTrue(card.isPinned);
        assertEquals(1500L, card.deletionTime);
        assertEquals(2L, card.campaignState.totalShowCount);
        assertEquals(1, parser.cardMetaFromCardModel(Collections.singletonList(card)).size());
    }

    @Test
    public void unknownStatusGivesNoCard() throws Exception {
        // The unknown status "gone" still yields an update; only the step to an entity returns
        // null.
        JSONArray cards = new JSONArray("[{\"id\":\"c2\",\"status\":\"gone\",\"updated_at\":5,\"display_controls\":{}}]");
        List<CardUpdate> updates = parser.cardDataFromJson(cards);
        assertFalse(updates.isEmpty());
        assertNull(parser.cardDataToCardModel(updates.get(0), "me"));
    }
}
