/*
 * Checks that the properties built with ModuleContext decide both which attributes an Event stores
 * and whether it counts as interactive. The attribute values are a string, a Date, a location
 * value and one entry under a blank name.
 */
package app.tasks3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import account.UserAttributeValue;
import app.config2.Event;

@RunWith(RobolectricTestRunner.class)
public class EventPropertiesTest {

    @Test
    public void propertiesDecideTheStoredAttributesAndWhetherTheEventIsInteractive() throws Exception {
        // addAttribute takes the value first and the name second, and it returns the context so
        // the calls chain.
        ModuleContext properties = new ModuleContext()
                .addAttribute("perfume", "category")
                .addAttribute(new Date(1000L), "ordered_on")
                .addAttribute(new UserAttributeValue(25.2, 55.3), "store")
                .addAttribute("ignored", " ");
        // The properties have not been changed yet, so the event is interactive.
        assertTrue(new Event("VIEW", properties.getPayload()).isInteractiveEvent());

        // getPayload is read again for the next event, so flipping the flag here changes only that
        // event.
        properties.isInteractive = false;
        Event event = new Event("VIEW", properties.getPayload());
        assertFalse(event.isInteractiveEvent());
        // The summary is JSON whose EVENT_ATTRS field is itself a JSON string, so it is parsed
        // twice.
        JSONObject attributes = new JSONObject(new JSONObject(event.getSummary()).getString("EVENT_ATTRS"));
        assertEquals("perfume", attributes.getString("category"));
        // The Date is stored as its epoch milliseconds, 1000.
        assertEquals(1000L, attributes.getLong("ordered_on"));
        // The location is stored as latitude and longitude joined by a comma.
        assertEquals("25.2,55.3", attributes.getString("store"));
        // Four entries in total, one more than the three checked above.
        assertEquals(4, attributes.length());
    }
}
