/*
 * Checks CoreHelper.canShowCard against cards whose display limit, shown count, time slot and
 * deletion time are set per case, with now taken from the system clock.
 */
package app.engage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.card.CardMeta;
import app.logger.LogDispatcher;

import cards.CampaignState;
import cards.DisplayControl;

import f2.TimeSlot;

import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;

public class CardEligibilityTest {
    private final CoreHelper helper = new CoreHelper(new LogDispatcher("Cards", "", Collections.emptySet()));

    private static String at(int hour, int minute) {
        // Wraps the hour into 0 to 23 so that hour + 1 and hour - 1 stay valid: at 23, at(hour +
        // 1, 0) gives "00:00", and at 0, at(hour - 1, 0) gives "23:00".
        return String.format(Locale.ROOT, "%02d:%02d", (hour + 24) % 24, minute);
    }

    /**
     * Only the display limit, shown count, time slot and deletion time vary between cases; the
     * tests expect a limit of -1 and a deletion time of -1 not to block a card.
     */
    private static CardMeta card(long maxCount, long shown, TimeSlot slot, long deletionTime) {
        return new CardMeta(1, "c1", "offers", false, new CampaignState(0, false, 0, 0, shown), deletionTime,
                new DisplayControl(-1, -1, -1, maxCount, false, slot), null, true, 0, new JSONObject());
    }

    @Test
    public void aSlotOverMidnightCoversTheHoursOnBothSidesOfIt() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        long now = System.currentTimeMillis();
        // from the next hour, round midnight, to the end of this hour: now is inside
        assertTrue(helper.canShowCard(card(-1, 0, new TimeSlot(0, at(hour + 1, 0), at(hour, 59)), -1), now));
        // from the next hour, round midnight, to the previous hour: now is outside
        assertFalse(helper.canShowCard(card(-1, 0, new TimeSlot(0, at(hour + 1, 0), at(hour - 1, 0)), -1), now));
    }

    @Test
    public void theShowCountAndTheDeletionTimeEndACard() {
        long now = System.currentTimeMillis();
        TimeSlot always = new TimeSlot(0, "", "");
        assertFalse(helper.canShowCard(card(2, 2, always, -1), now));
        assertTrue(helper.canShowCard(card(2, 1, always, -1), now));
        // Given in seconds, now / 1000 - 1 lies one second in the past, and the card is expected
        // to be ended by it.
        assertFalse(helper.canShowCard(card(-1, 0, always, now / 1000 - 1), now));
    }
}
