/*
 * Checks ContentPickerHelper matching JSON filter definitions against a user's attribute JSON. The
 * cases are an and/or group, a group nested in another, and an array-typed filter that passes when
 * any stored element matches.
 */
package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonObject;
import org.junit.Test;

/** Blocked until app/logging/LogDispatcher.java (SdkInstance chain) and app/core/ContentPickerHelper.kt compile. */
public class ContentPickerHelperTest {
    /**
     * The caller supplies JSON objects only, so the cast always holds here.
     */
    private static JsonObject json(String text) {
        return (JsonObject) Json.Default.parseToJsonElement(text);
    }

    /**
     * CITY matches dubai case-insensitively. JOINED matches datetimes before 2021-01-01 given as
     * an absolute value.
     */
    private static final String CITY = "{\"name\": \"city\", \"negate\": false, \"case_sensitive\": false, \"value\": \"dubai\", \"operator\": \"is\", \"data_type\": \"string\"}";
    private static final String JOINED = "{\"name\": \"joined\", \"negate\": false, \"value\": \"2021-01-01T00:00:00Z\", \"value_type\": \"absolute\", \"operator\": \"before\", \"data_type\": \"datetime\"}";

    @Test
    public void filterGroupCombinesFiltersWithAndOr() {
        ContentPickerHelper helper = new ContentPickerHelper();
        // Dubai passes CITY, and a 2022 join date fails JOINED, so or gives true and and gives
        // false.
        JsonObject user = json("{\"city\": \"Dubai\", \"joined\": \"2022-03-01T00:00:00Z\"}");
        assertTrue(helper.matchesFilterGroup(json("{\"filter_operator\": \"or\", \"filters\": [" + JOINED + ", " + CITY + "]}"), user));
        assertFalse(helper.matchesFilterGroup(json("{\"filter_operator\": \"and\", \"filters\": [" + CITY + ", " + JOINED + "]}"), user));
        // a nested group inside an outer group
        assertTrue(helper.matchesFilterGroup(json("{\"filter_operator\": \"and\", \"filters\": [{\"filter_operator\": \"or\", \"filters\": [" + CITY + "]}]}"), user));
    }

    @Test
    public void dataTypeConditionMatchesAnyStoredElement() {
        ContentPickerHelper helper = new ContentPickerHelper();
        JsonObject attributes = json("{\"orders\": [{\"city\": \"Paris\"}, {\"city\": \"DUBAI\"}]}");
        // Paris fails CITY but DUBAI passes it, and one passing element is enough.
        assertTrue(helper.matchesFilter(json("{\"name\": \"orders\", \"data_type\": \"array\", \"filter_operator\": \"and\", \"filters\": [" + CITY + "]}"), attributes));
        // An attribute missing from the user gives no match.
        assertFalse(helper.matchesFilter(json("{\"name\": \"missing\", \"data_type\": \"array\", \"filters\": [" + CITY + "]}"), attributes));
    }
}
