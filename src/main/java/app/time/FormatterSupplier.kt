/*
 * Supplies a case-insensitive java.time formatter, building a new one on every call: ISO local
 * date for kind 0, ISO local date-time for kind 1, and an offset id for any other kind.
 */
package app.time

import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder

/** Supplies a case-insensitive [DateTimeFormatter] of the kind selected by [formatterKind]. */
class FormatterSupplier(@JvmField val formatterKind: Int) : () -> DateTimeFormatter {
    override fun invoke(): DateTimeFormatter = when (formatterKind) {
        0 -> DateTimeFormatterBuilder().parseCaseInsensitive().append(DateTimeFormatter.ISO_LOCAL_DATE).toFormatter()
        1 -> DateTimeFormatterBuilder().parseCaseInsensitive().append(DateTimeFormatter.ISO_LOCAL_DATE_TIME).toFormatter()
        else -> DateTimeFormatterBuilder().parseCaseInsensitive().appendOffsetId().toFormatter()
    }

    companion object {
        /**
         * The three shared suppliers cover each kind, but callers share only the supplier: every
         * invoke still builds a separate formatter.
         */
        @JvmField val BASIC_DATE = FormatterSupplier(0)
        @JvmField val BASIC_DATE_TIME = FormatterSupplier(1)
        @JvmField val OFFSET_ID = FormatterSupplier(2)
    }
}
