/*
 * Decodes filter JSON into an AttributeFilter with the project's parsers and evaluates it against
 * one fixed attribute object. The tests assert the match result for string, number, array and date
 * filters, and the errors for incomplete ones.
 */
package condition.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import config.JsonConfig;
import evaluation.FilterEvaluator;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonObject;
import org.junit.Test;
import parsing.JsonParsers;

public class AttributeFilterTest {
    /**
     * seen is the current time in milliseconds when the class loads, so a today filter on it
     * matches; joined is a fixed date in 2020.
     */
    private static final String ATTRIBUTES = "{\"city\": \"Dubai\", \"amount\": 250, \"tags\": [\"oud\", \"musk\"],"
            + " \"scores\": [3, 7], \"vip\": true, \"joined\": \"2020-05-01T10:00:00Z\", \"seen\": " + System.currentTimeMillis() + "}";

    private static boolean matches(String filter) {
        Json json = JsonConfig.DEFAULT;
        // The filter is decoded with AttributeFilter's serializer through parsers built on
        // JsonConfig.DEFAULT, and the attributes are parsed with the same Json and cast to
        // JsonObject.
        AttributeFilter decoded = JsonParsers.create(json).decode(AttributeFilter.Companion.serializer(), json.parseToJsonElement(filter));
        return new FilterEvaluator(decoded).matches((JsonObject) json.parseToJsonElement(ATTRIBUTES));
    }

    @Test
    public void stringFiltersHonourCaseAndNegation() {
        assertEquals(true, matches("{\"name\": \"city\", \"negate\": false, \"case_sensitive\": false, \"value\": \"DUBAI\", \"operator\": \"is\", \"data_type\": \"string\"}"));
        assertEquals(false, matches("{\"name\": \"city\", \"negate\": false, \"case_sensitive\": true, \"value\": \"DUBAI\", \"operator\": \"is\", \"data_type\": \"string\"}"));
        // Dubai starts with du when case is ignored, so the match holds and negate turns it into
        // false.
        assertEquals(false, matches("{\"name\": \"city\", \"negate\": true, \"case_sensitive\": false, \"value\": [\"x\", \"du\"], \"operator\": \"startsWithInTheFollowing\", \"data_type\": \"string\"}"));
        // A missing attribute fails exists, and negate turns that into true.
        assertEquals(true, matches("{\"name\": \"missing\", \"negate\": true, \"operator\": \"exists\"}"));
    }

    @Test
    public void numberBetweenIncludesLowerBoundOnly() {
        // For amount 250, the range 250 to 300 matches while 200 to 250 does not, so only the
        // lower bound counts as inside.
        assertEquals(true, matches("{\"name\": \"amount\", \"negate\": false, \"value\": 250, \"value1\": 300, \"operator\": \"between\", \"data_type\": \"double\"}"));
        assertEquals(false, matches("{\"name\": \"amount\", \"negate\": false, \"value\": 200, \"value1\": 250, \"operator\": \"between\", \"data_type\": \"double\"}"));
    }

    @Test
    public void arrayFiltersApplyAnyOfAndAllOf() {
        assertEquals(true, matches("{\"name\": \"tags\", \"negate\": false, \"case_sensitive\": false, \"value\": \"MUSK\", \"operator\": \"is\", \"data_type\": \"array_string\", \"array_filter_type\": \"any_of\"}"));
        // all_of fails here because oud is not MUSK; in the next case it passes because both 3 and
        // 7 are greater than 2.
        assertEquals(false, matches("{\"name\": \"tags\", \"negate\": false, \"case_sensitive\": false, \"value\": \"MUSK\", \"operator\": \"is\", \"data_type\": \"array_string\", \"array_filter_type\": \"all_of\"}"));
        assertEquals(true, matches("{\"name\": \"scores\", \"negate\": false, \"value\": 2, \"operator\": \"greaterThan\", \"data_type\": \"array_double\", \"array_filter_type\": \"all_of\"}"));
    }

    @Test
    public void dateFiltersUseAbsoluteAndRelativeValues() {
        assertEquals(true, matches("{\"name\": \"joined\", \"negate\": false, \"value\": \"2021-01-01T00:00:00Z\", \"value_type\": \"absolute\", \"operator\": \"before\", \"data_type\": \"datetime\"}"));
        // A join date in 2020 lies outside the last 30 days counted back from now.
        assertEquals(false, matches("{\"name\": \"joined\", \"negate\": false, \"value\": 30, \"value_type\": \"relative_past\", \"operator\": \"inTheLast\", \"data_type\": \"datetime\"}"));
        assertEquals(true, matches("{\"name\": \"seen\", \"negate\": false, \"value_type\": \"relative_past\", \"operator\": \"today\", \"data_type\": \"datetime\"}"));
    }

    @Test
    public void incompleteFiltersThrow() {
        // operator is required
        assertThrows(RuntimeException.class, () -> matches("{\"name\": \"city\", \"negate\": false, \"value\": \"Dubai\"}"));
        // between without value1 throws IllegalArgumentException, with a message naming the
        // missing field.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> matches(
                "{\"name\": \"amount\", \"negate\": false, \"value\": 1, \"operator\": \"between\", \"data_type\": \"double\"}"));
        assertEquals("ConditionEvaluator_DoubleFilter evaluate(): value1 can't be null for between operator", e.getMessage());
    }
}
