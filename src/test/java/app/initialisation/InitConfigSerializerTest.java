/*
 * Checks InitConfigSerializer in both directions: decoding fills keys absent from the JSON with
 * defaults, and encoding leaves cardConfig out of a default InitConfig but writes a changed date
 * format.
 */
package app.initialisation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.config.CardConfig;

import kotlinx.serialization.json.Json;

import org.junit.Test;

public class InitConfigSerializerTest {

    @Test
    public void absentKeysKeepDefaultsAndOnlyChangedOnesAreWritten() {
        InitConfig parsed = Json.Default.decodeFromString(InitConfigSerializer.INSTANCE,
                "{\"appId\":\"app1\",\"cardConfig\":{\"cardsDateFormat\":\"dd MMM\",\"isSwipeRefreshEnabled\":false}}");
        assertEquals("app1", parsed.appId);
        // Only cardsDateFormat and isSwipeRefreshEnabled were given, so the two numeric fields
        // come back as -1.
        assertEquals(new CardConfig(-1, -1, "dd MMM", false), parsed.cardConfig);
        assertNull(parsed.integrationPartner);
        assertEquals(3, parsed.logConfig.level);

        String defaults = Json.Default.encodeToString(InitConfigSerializer.INSTANCE, new InitConfig("app1"));
        // The encoded string is the assertion message, so a failure shows what was written.
        assertFalse(defaults, defaults.contains("cardConfig"));
        String json = Json.Default.encodeToString(InitConfigSerializer.INSTANCE, parsed);
        assertTrue(json, json.contains("\"cardsDateFormat\":\"dd MMM\""));
    }
}
