/*
 * Turns inbox events into SDK events, recorded under the name the inbox event carries, for the
 * instance this handler was made with.
 */
package app.session

import android.content.Context
import app.config2.Event
import app.config2.SdkInstance
import core.tasks.CoreUtils
import ie.InboxEvent
import org.json.JSONObject

/** Tracks the inbox's events as SDK events of its instance. */
class InboxEventHandler(@JvmField val sdkInstance: SdkInstance) {
    fun track(context: Context, event: InboxEvent) = trackEvent(context, event, null)

    fun trackEvent(context: Context, event: InboxEvent, attributes: JSONObject?) {
        // A null attributes argument becomes an empty JSONObject, so the tracked Event always
        // carries an object.
        CoreUtils.trackEvent(context, Event(event.name, attributes ?: JSONObject()), sdkInstance)
    }
}
