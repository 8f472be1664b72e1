/*
 * Runs one tracking call for an instance: the name and the properties' payload form an event that
 * goes to the core tracker; kind is stored, but run does not read it.
 */
package events;

import android.content.Context;

import app.config2.Event;
import app.config2.SdkInstance;
import app.tasks3.ModuleContext;

import core.tasks.CoreUtils;

import org.json.JSONException;

/** A job of an instance; kind 10 tracks the event name with the given properties. */
public final class EventTask implements Runnable {
    public final SdkInstance sdkInstance;
    public final Context context;
    public final String name;
    public final ModuleContext properties;
    public final int kind;

    public EventTask(SdkInstance sdkInstance, Context context, String name, ModuleContext properties, int kind) {
        this.sdkInstance = sdkInstance;
        this.context = context;
        this.name = name;
        this.properties = properties;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            CoreUtils.trackEvent(context, new Event(name, properties.getPayload()), sdkInstance);
        } catch (JSONException e) {
            // run cannot throw checked exceptions, so a payload failure surfaces as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
