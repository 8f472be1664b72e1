/*
 * Evaluates one attribute filter of a condition against a tracked JSON value, with one subclass
 * per data type. Each evaluate reads the operator and its values from the filter, converts the
 * tracked element and returns whether it matches. A missing value or an unsupported operator goes
 * through fail, which throws IllegalArgumentException with the supplier's text. The array filters
 * run the matching scalar filter once per tracked item through matchItems. DateFilter also takes
 * the caller's current time in epoch milliseconds, so relative dates are measured from that
 * moment.
 */
package app.filter

import condition.model.ArrayFilterType
import condition.model.AttributeFilter
import condition.model.DateValueType
import condition.model.SupportedOperator
import datatype.DoubleComparator
import datatype.StringDataType
import functions.MessageSupplier
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/**
 * Evaluates one attribute filter against a tracked value of one data type. A filter that lacks
 * what its operator needs, or has an operator its type does not support, throws with the
 * message of its error class.
 */
abstract class Filter internal constructor(internal val filter: AttributeFilter, internal val tracked: JsonElement) {
    /**
     * Built from the runtime class, so a DateFilter gets "ConditionEvaluator_DateFilter".
     */
    val tag: String = "ConditionEvaluator_" + javaClass.simpleName

    abstract fun evaluate(): Boolean

    /**
     * Returning Nothing lets callers use fail after an elvis operator or as a when branch, and
     * lets the compiler smart-cast checked values to non-null afterwards.
     */
    internal fun fail(message: MessageSupplier): Nothing = throw IllegalArgumentException(message().toString())
}

/** Strings, compared as [StringDataType]s so that caseSensitive false ignores case. */
class StringFilter internal constructor(filter: AttributeFilter, tracked: JsonElement) : Filter(filter, tracked) {
    override fun evaluate(): Boolean {
        val caseSensitive = filter.caseSensitive
        val value = filter.value
        // Both are required for every operator, even EMPTY; after this check they are smart-cast
        // to non-null.
        if (caseSensitive == null || value == null) fail(CaseFilterErrors(this, 0))
        val text = StringDataType(tracked.jsonPrimitive.content, caseSensitive).normalizedValue
        // A local function, so the array is normalized again on each call; a value that is not a
        // JSON array throws here.
        fun values() = value.jsonArray.map { StringDataType(it.jsonPrimitive.content, caseSensitive).normalizedValue }
        // Lazy so that the list operators, whose value is an array, never read it as a primitive,
        // which would throw.
        val single by lazy { StringDataType(value.jsonPrimitive.content, caseSensitive).normalizedValue }
        return when (filter.operator) {
            SupportedOperator.IS -> text == single
            SupportedOperator.IN -> values().contains(text)
            SupportedOperator.CONTAINS -> text.contains(single)
            SupportedOperator.CONTAINS_IN_THE_FOLLOWING -> values().any { text.contains(it) }
            SupportedOperator.STARTS_WITH -> text.startsWith(single)
            SupportedOperator.STARTS_WITH_IN_THE_FOLLOWING -> values().any { text.startsWith(it) }
            SupportedOperator.ENDS_WITH -> text.endsWith(single)
            SupportedOperator.ENDS_WITH_IN_THE_FOLLOWING -> values().any { text.endsWith(it) }
            SupportedOperator.EMPTY -> text.isEmpty()
            else -> fail(CaseFilterErrors(this, 1))
        }
    }
}

/** Numbers, compared with [DoubleComparator]. */
class DoubleFilter internal constructor(filter: AttributeFilter, tracked: JsonElement) : Filter(filter, tracked) {
    override fun evaluate(): Boolean {
        // Required for every operator; for BETWEEN it is the first bound.
        val value = filter.value ?: fail(BetweenFilterErrors(this, 0))
        val number = DoubleComparator(tracked.jsonPrimitive.double)
        return when (filter.operator) {
            SupportedOperator.IS -> number.isEqualTo(value.jsonPrimitive.double)
            SupportedOperator.LESS_THAN -> number.isLessThan(value.jsonPrimitive.double)
            SupportedOperator.GREATER_THAN -> number.isGreaterThan(value.jsonPrimitive.double)
            SupportedOperator.BETWEEN -> {
                val value1 = filter.value1 ?: fail(BetweenFilterErrors(this, 1))
                // The bounds are passed as value, then value1.
                number.matchesRange(value.jsonPrimitive.double, value1.jsonPrimitive.double)
            }
            // The value must be a JSON array; one equal entry is enough.
            SupportedOperator.IN -> value.jsonArray.any { number.isEqualTo(it.jsonPrimitive.double) }
            else -> fail(BetweenFilterErrors(this, 2))
        }
    }
}

class BooleanFilter internal constructor(filter: AttributeFilter, tracked: JsonElement) : Filter(filter, tracked) {
    override fun evaluate(): Boolean {
        // The value is checked before the operator, so a filter missing both reports error 0.
        val value = filter.value ?: fail(ValueFilterErrors(this, 0))
        if (filter.operator != SupportedOperator.IS) fail(ValueFilterErrors(this, 1))
        // Both sides must be boolean literals, or the conversion throws.
        return tracked.jsonPrimitive.boolean == value.jsonPrimitive.boolean
    }
}

/**
 * Dates, given as epoch milliseconds or ISO-8601 text. An absolute value is a date; a relative one
 * is a number of days before or after now. Days are those of the device's time zone.
 */
class DateFilter internal constructor(filter: AttributeFilter, tracked: JsonElement, private val now: Long) : Filter(filter, tracked) {
    override fun evaluate(): Boolean {
        // Required for every operator, even IN_THE_LAST and TODAY, which never read it.
        val valueType = filter.valueType ?: fail(DateFilterErrors(this, 0))
        val time = millis(tracked)
        // Relative values move now by whole days: with now 1,000,000,000 and RELATIVE_PAST 2, the
        // point is 1,000,000,000 − 172,800,000 = 827,200,000.
        fun point(value: JsonElement?): Long = when (valueType) {
            DateValueType.ABSOLUTE -> millis(value!!)
            DateValueType.RELATIVE_PAST -> now - days(value!!)
            DateValueType.RELATIVE_FUTURE -> now + days(value!!)
        }
        return when (filter.operator) {
            // Both ends are inclusive: with value 7, any time from seven days before now up to now
            // matches; a missing value throws NullPointerException instead of a filter error.
            SupportedOperator.IN_THE_LAST -> time in (now - days(filter.value!!))..now
            SupportedOperator.IN_THE_NEXT -> time in now..(now + days(filter.value!!))
            SupportedOperator.AFTER -> time > point(filter.value)
            SupportedOperator.BEFORE -> time < point(filter.value)
            // Compares calendar days in the device's zone, so any time on that day matches.
            SupportedOperator.ON -> day(time) == day(point(filter.value))
            SupportedOperator.TODAY -> day(time) == day(now)
            SupportedOperator.BETWEEN -> {
                val value1 = filter.value1 ?: fail(DateFilterErrors(this, 1))
                // When the first point is later than the second, the range is empty and nothing
                // matches.
                time in point(filter.value)..point(value1)
            }
            else -> fail(DateFilterErrors(this, 2))
        }
    }

    /**
     * Fractional days are truncated toward zero: 1.9 becomes one day, 86,400,000 ms.
     */
    private fun days(value: JsonElement): Long = TimeUnit.DAYS.toMillis(value.jsonPrimitive.double.toLong())

    /**
     * A number is read as epoch milliseconds; any other text must be an ISO-8601 instant ending in
     * Z, otherwise Instant.parse throws.
     */
    private fun millis(value: JsonElement): Long =
        value.jsonPrimitive.longOrNull ?: Instant.parse(value.jsonPrimitive.content).toEpochMilli()

    private fun day(millis: Long): LocalDate = Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate()
}

/** Lists of strings: any_of needs one tracked item to match, all_of every item. */
class StringArrayFilter internal constructor(filter: AttributeFilter, tracked: JsonElement) : Filter(filter, tracked) {
    override fun evaluate(): Boolean {
        val type = filter.arrayFilterType
        // Checked once for the whole list; StringFilter checks them again for each item.
        if (filter.value == null || filter.caseSensitive == null || type == null) fail(TrackedFilterErrors(this, 0))
        // The tracked value must be a JSON array, or the cast throws; every item is tested with
        // the same filter.
        return matchItems(tracked as JsonArray, type) { StringFilter(filter, it).evaluate() }
    }
}

/** Lists of numbers: any_of needs one tracked item to match, all_of every item. */
class DoubleArrayFilter internal constructor(filter: AttributeFilter, tracked: JsonElement) : Filter(filter, tracked) {
    override fun evaluate(): Boolean {
        val type = filter.arrayFilterType
        if (filter.value == null || type == null) fail(ArrayFilterErrors(this, 0))
        // Checked before any item is evaluated, so a missing upper bound reports this class's
        // error instead of DoubleFilter's.
        if (filter.operator == SupportedOperator.BETWEEN && filter.value1 == null) fail(ArrayFilterErrors(this, 2))
        return matchItems(tracked as JsonArray, type) { DoubleFilter(filter, it).evaluate() }
    }
}

/** An empty tracked list matches nothing. */
internal fun matchItems(items: JsonArray, type: ArrayFilterType, matches: (JsonElement) -> Boolean): Boolean {
    // Stops ALL_OF from matching an empty list vacuously.
    if (items.isEmpty()) return false
    // Any type other than ALL_OF is treated as any-of.
    return if (type == ArrayFilterType.ALL_OF) items.all(matches) else items.any(matches)
}
