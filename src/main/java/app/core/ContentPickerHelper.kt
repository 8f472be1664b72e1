/*
 * Gathers unrelated helpers on one open class: it finds photo-picker activities and maps picker
 * inputs to MIME types, deletes text around the cursor without splitting emoji spans, and matches
 * JSON attribute conditions. The two matching methods call each other. matchesFilterGroup walks a
 * condition's "filters" and passes any filter that has its own "filter_operator" back to
 * matchesFilter. matchesFilter either evaluates the condition as a group or, for a "data_type"
 * condition, runs the group once per value stored under its name. Each step reports to
 * LogDispatcher; the remaining overrides return their input or false, or do nothing.
 */
package app.core

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.method.KeyListener
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.fragment.app.g0_2
import androidx.fragment.app.n_2
import app.logging.EvaluationLogMessage
import app.logging.FilterLogMessage
import app.logging.LogDispatcher
import app.logging.LogLevel
import condition.model.AttributeFilter
import config.JsonConfig
import display.DisplayMode
import emoji.EmojiTextSpan
import evaluation.FilterEvaluator
import json.CampaignAttributes
import json.JsonElements
import json.JsonItems
import json.JsonMember
import kotlin.jvm.internal.Ref
import menu.MenuCallback
import menu.MenuModel
import options.LoadOptions
import parsing.JsonParsers
import picker.ImageInput
import picker.NoneInput
import picker.PickerInput
import picker.VideoInput
import resource.ResourceHolder
import transcode.Transcoder

/**
 * Photo picker lookups, emoji-aware text deletion, attribute filter matching and
 * no-op callback implementations.
 */
open class ContentPickerHelper() : MenuCallback, DisplayMode, Transcoder {

    /**
     * Ignores source and builds the same object as the no-argument constructor.
     */
    constructor(source: Any?) : this()

    /**
     * Builds a new Bundle on each call, holding only the display-mode key set to 0.
     */
    override fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putInt("androidx.browser.trusted.displaymode.KEY_ID", 0)
        return bundle
    }

    /**
     * Evaluates the "filters" of [condition] against [attributes], combined with the
     * condition's "filter_operator" ("or" stops at the first match, "and" at the first miss).
     */
    open fun matchesFilterGroup(condition: CampaignAttributes, attributes: CampaignAttributes): Boolean {
        // Stays false unless the loop ends with no filters or a final match; a throw anywhere in
        // the body also leaves it false.
        var matched = false
        LogDispatcher.log(FilterLogMessage(this, condition, attributes, 0))
        try {
            // A condition with no "filters" key has nothing to check, so it matches outright.
            val filtersElement = condition["filters"] as JsonMember?
            if (filtersElement == null) {
                LogDispatcher.log(EvaluationLogMessage(this, 3))
                return true
            }
            val filters = JsonElements.toItems(filtersElement)
            // Holds only the latest filter's outcome, so when no operator stops the loop early,
            // the last filter alone decides the result.
            val result = Ref.BooleanRef()
            for (element in filters) {
                val filter = JsonElements.toAttributes(element)
                val hasOperator = filter.containsKey("filter_operator")
                val filterMatched: Boolean
                // A filter that has its own "filter_operator" is a sub-group and recurses through
                // matchesFilter; a plain filter is decoded into an AttributeFilter with the
                // default JSON config and evaluated directly.
                if (hasOperator) {
                    filterMatched = matchesFilter(filter, attributes)
                } else {
                    val serializer = AttributeFilter.serializer()
                    val attributeFilter = JsonParsers.create(JsonConfig.DEFAULT).decode(serializer, filter) as AttributeFilter
                    filterMatched = FilterEvaluator(attributeFilter).matches(attributes)
                }
                result.element = filterMatched
                // The group operator is reread from condition on every pass. Null or any value
                // other than "or" or "and" never stops the loop. Example: with "or" and filters
                // [miss, match, miss], the method returns true at the second filter. With "and"
                // and [match, miss], it returns false at the second.
                val operatorElement = condition["filter_operator"] as JsonMember?
                val operator: String? = if (operatorElement != null) {
                    JsonElements.toPrimitive(operatorElement).content
                } else {
                    null
                }
                if (operator == "or" && result.element) {
                    LogDispatcher.log(EvaluationLogMessage(this, 0))
                    return true
                }
                if (operator == "and" && !result.element) {
                    LogDispatcher.log(EvaluationLogMessage(this, 1))
                    return false
                }
            }
            LogDispatcher.log(n_2(this, filters, result, 1))
            // An empty filter list matches; otherwise the last outcome decides, so "and" over
            // [match, match] ends here as true.
            if (filters.size == 0 || result.element) {
                matched = true
            }
        } catch (e: Throwable) {
            // Any failure to decode or evaluate is logged, and the group counts as not matching.
            LogDispatcher.logException(LogLevel.ERROR, e, EvaluationLogMessage(this, 2))
        }
        return matched
    }

    override fun onCloseMenu(menu: MenuModel?, allMenusAreClosing: Boolean) {}

    /**
     * When [condition] has a "data_type", matches it against each value stored under its
     * "name" in [attributes]; otherwise evaluates it as a filter group.
     */
    open fun matchesFilter(condition: CampaignAttributes, attributes: CampaignAttributes): Boolean {
        LogDispatcher.log(FilterLogMessage(this, condition, attributes, 1))
        val matched: Boolean
        // A "data_type" condition targets one named attribute and is tested against each value
        // stored under that name, not against the whole attribute map.
        if (condition.containsKey("data_type")) {
            val dataTypeElement = condition["data_type"] as JsonMember?
            var name: String? = null
            val dataType: String? = if (dataTypeElement != null) JsonElements.toPrimitive(dataTypeElement).content else null
            val nameElement = condition["name"] as JsonMember?
            if (nameElement != null) {
                name = JsonElements.toPrimitive(nameElement).content
            }
            var values = JsonItems(emptyList())
            // If name is null or missing from attributes, values stays empty, the loop below never
            // runs and the result is false.
            if (attributes.containsKey(name)) {
                val isObject = dataType == "object"
                val value = attributes[name] as JsonMember?
                if (isObject) {
                    if (value != null) {
                        val nested = JsonElements.toAttributes(value)
                        values = JsonItems(values + nested)
                    }
                } else if (value != null) {
                    values = JsonElements.toItems(value)
                }
            }
            // Each value is treated as its own attribute map, and the same condition's filters run
            // against it; the first matching value makes the whole condition match. Example: two
            // stored values where only the second matches return true after two group evaluations.
            for (element in JsonItems(values.toList())) {
                if (matchesFilterGroup(condition, JsonElements.toAttributes(element))) {
                    LogDispatcher.log(EvaluationLogMessage(this, 4))
                    return true
                }
            }
            LogDispatcher.log(EvaluationLogMessage(this, 5))
            matched = false
        } else {
            matched = matchesFilterGroup(condition, attributes)
        }
        return matched
    }

    /**
     * Returns the resource unchanged and ignores the options.
     */
    override fun transcode(resource: ResourceHolder?, options: LoadOptions?): ResourceHolder? {
        return resource
    }

    open fun wrapKeyListener(listener: KeyListener?): KeyListener? {
        return listener
    }

    /**
     * Throws NameNotFoundException when no package has this name; the returned array can be null.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    open fun getSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        // 64 requests the package signatures
        return manager.getPackageInfo(packageName, 64).signatures
    }

    /**
     * Returns false for every submenu.
     */
    override fun onOpenSubMenu(menu: MenuModel?): Boolean {
        return false
    }

    open fun processSpannable(spannable: Spannable?): Boolean {
        return false
    }

    open fun wrapInputConnection(connection: InputConnection?, info: EditorInfo?): InputConnection? {
        return connection
    }

    open fun setEnabled(enabled: Boolean) {}

    open fun setAllCaps(allCaps: Boolean) {}

    open fun setReplaceAll(replaceAll: Boolean) {}

    companion object {
        /**
         * One mutable, process-wide reference that starts as null; nothing in this class assigns
         * it.
         */
        @JvmField
        var current: ContentPickerHelper? = null

        /**
         * Three separate instances of this class, with the same behaviour as far as this class
         * defines it.
         */
        @JvmField
        val defaultInstance: ContentPickerHelper = ContentPickerHelper()

        @JvmField
        val videoInstance: ContentPickerHelper = ContentPickerHelper()

        @JvmField
        val fallbackInstance: ContentPickerHelper = ContentPickerHelper()

        /**
         * Resolves the GMS photo picker activity, or null if there is none.
         */
        @JvmStatic
        fun resolveGmsPickerActivity(context: Activity): ResolveInfo? {
            // 1114112: default-only and system-only matches
            return context.packageManager
                .resolveActivity(Intent("com.google.android.gms.provider.action.PICK_IMAGES"), 1114112)
        }

        /**
         * Resolves the androidx photo picker activity, or null if there is none.
         */
        @JvmStatic
        fun resolveAndroidxPickerActivity(context: Activity): ResolveInfo? {
            // 1114112: default-only and system-only matches
            return context.packageManager
                .resolveActivity(Intent("androidx.activity.result.contract.action.PICK_IMAGES"), 1114112)
        }

        /**
         * Maps each picker input to the MIME type it filters on; NoneInput yields no type, and any
         * other PickerInput throws g0_2.
         */
        @JvmStatic
        fun getMimeTypeFor(pickerConfig: PickerInput): String? {
            if (pickerConfig is ImageInput) {
                return "image/*"
            } else if (pickerConfig is VideoInput) {
                return "video/*"
            } else if (pickerConfig is NoneInput) {
                return null
            } else {
                throw g0_2()
            }
        }

        /**
         * Deletes text around a collapsed cursor, widened to cover any emoji spans it touches.
         * With [inCodePoints] the lengths count code points and a broken surrogate pair
         * cancels the deletion.
         *
         * @return true if text was deleted
         */
        @JvmStatic
        fun deleteSurroundingText(
            connection: InputConnection?,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            // Null arguments or a negative length make the method return false without touching
            // the text.
            var deleted = false
            if (editable != null && connection != null && beforeLength >= 0 && afterLength >= 0) {
                // selectionStart is reused below as the start of the range to delete.
                var selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                // Only a collapsed selection is handled
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    var end: Int
                    if (inCodePoints) {
                        // Step back by code points; -1 marks an invalid position or broken surrogate pair
                        selectionStart = run backward@{
                            var remaining = Math.max(beforeLength, 0)
                            val textLength = editable.length
                            // A cursor outside the text cancels the walk.
                            if (selectionStart < 0 || textLength < selectionStart || remaining < 0) {
                                return@backward -1
                            }
                            var position = selectionStart
                            var pendingLowSurrogate = false
                            // Walking backward, a low surrogate must be preceded by a high one,
                            // and the pair counts as one code point. Example: "x" followed by a
                            // surrogate pair, cursor at 3, beforeLength 1: index 2 is low, index 1
                            // is high, so the walk stops at 1.
                            while (remaining > 0) {
                                position--
                                if (position < 0) {
                                    // Running off the start of the text clamps to 0 unless the
                                    // walk is in the middle of a pair.
                                    return@backward if (pendingLowSurrogate) -1 else 0
                                }
                                val charAt = editable[position]
                                if (pendingLowSurrogate) {
                                    if (!Character.isHighSurrogate(charAt)) {
                                        return@backward -1
                                    }
                                    remaining--
                                    pendingLowSurrogate = false
                                    continue
                                }
                                if (!Character.isSurrogate(charAt)) {
                                    remaining--
                                    continue
                                }
                                if (Character.isHighSurrogate(charAt)) {
                                    // A high surrogate met first while walking backward has no low
                                    // half after it, so the pair is broken.
                                    return@backward -1
                                }
                                pendingLowSurrogate = true
                            }
                            position
                        }
                        // Step forward by code points; -1 marks an invalid position or broken surrogate pair
                        end = run forward@{
                            var remaining = Math.max(afterLength, 0)
                            val textLength = editable.length
                            if (selectionEnd < 0 || textLength < selectionEnd || remaining < 0) {
                                return@forward -1
                            }
                            var position = selectionEnd
                            var pendingHighSurrogate = false
                            // Mirrors the backward walk: a high surrogate must be followed by a
                            // low one. Example: text "ab", cursor 0, afterLength 5 stops at the
                            // text length 2.
                            while (remaining > 0) {
                                if (position >= textLength) {
                                    return@forward if (pendingHighSurrogate) -1 else textLength
                                }
                                val charAt = editable[position]
                                if (pendingHighSurrogate) {
                                    if (!Character.isLowSurrogate(charAt)) {
                                        return@forward -1
                                    }
                                    remaining--
                                    position++
                                    pendingHighSurrogate = false
                                    continue
                                }
                                if (!Character.isSurrogate(charAt)) {
                                    remaining--
                                    position++
                                    continue
                                }
                                if (Character.isLowSurrogate(charAt)) {
                                    return@forward -1
                                }
                                position++
                                pendingHighSurrogate = true
                            }
                            position
                        }
                        // If either walk fails, the whole deletion is cancelled and the text stays
                        // unchanged.
                        if (selectionStart == -1 || end == -1) {
                            return deleted
                        }
                    } else {
                        // Counting in chars, each side is clamped to the text; for example cursor
                        // 3 with beforeLength 5 gives start 0.
                        selectionStart = Math.max(selectionStart - beforeLength, 0)
                        end = Math.min(selectionEnd + afterLength, editable.length)
                    }
                    // Widens the range to cover every emoji span it overlaps, so no emoji is left
                    // half-deleted. Text is removed only inside this branch, so with no emoji span
                    // in range the method returns false and deletes nothing.
                    val spans = editable.getSpans(selectionStart, end, EmojiTextSpan::class.java)
                    if (spans != null && spans.size > 0) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            selectionStart = Math.min(spanStart, selectionStart)
                            end = Math.max(spanEnd, end)
                        }
                        // Clamps the widened range back into the text bounds before deleting.
                        val start = Math.max(selectionStart, 0)
                        val stop = Math.min(end, editable.length)
                        // The batch edit around the delete makes the connection see it as one
                        // change.
                        connection.beginBatchEdit()
                        editable.delete(start, stop)
                        connection.endBatchEdit()
                        deleted = true
                    }
                }
            }
            return deleted
        }
    }
}
