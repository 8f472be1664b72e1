/*
 * Runs one of four deferred operations on a worker thread, chosen by the type fixed at
 * construction: tracking a device attribute, checking a push payload's campaign, or running a
 * script in a WebView through one of two engines. The three Object fields carry that operation's
 * inputs untyped, and run casts them back, so whoever builds the task must pass the exact classes
 * that branch expects. The device-attribute and push branches catch any Throwable raised after
 * their casts and log it rather than letting it leave run.
 */
package core.tasks;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import callbacks.DefaultCallback;

import kotlin.jvm.internal.Intrinsics;

import com.moe.pushlibrary.activities.DeferredLogMessage;

import data.DeviceAttribute;

import device.DeviceAttributeMessage;

import inapp.DeviceAttributeHandler;

import factory.RepositoryProvider;

import de.CardController;

import holder.ModuleHolder;

import text.StringUtils;

import app.logger.Logger;

import inapp.test.PushLogSupplier;

import app.config2.Attribute;
import models.AttributeType;
import app.config2.Event;
import app.config2.SdkInstance;

import app.sync.util.CampaignMapper;

import org.json.JSONObject;

import app.payload.CampaignData;

import push.PushChecks;

import storage.CoreRepository;

import tracking.TrackingMessage;

import web.ResultCallback;
import web.ScriptEvaluator;
import web.ScriptRunner;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch; only 0, 1 and 2 have their own case, and any other value runs the
     * ScriptEvaluator branch.
     */
    public final int type;
    public final Object target;
    public final Object owner;
    public final Object argument;
    /**
     * Meaning depends on the branch: it forces re-tracking of an unchanged device attribute, takes
     * part in the push handled check, and is passed unchanged to the script engines.
     */
    public final boolean flag;

    /**
     * Shortcut for the push branch: it fixes type to 1, stores the context as target and the SDK
     * instance as owner.
     */
    public BackgroundTask(Context target, SdkInstance owner, Bundle argument, boolean flag) {
        type = 1;
        this.target = target;
        this.owner = owner;
        this.argument = argument;
        this.flag = flag;
    }

    @Override
    public final void run() {
        boolean flag = this.flag;
        int type = this.type;
        Object argument = this.argument;
        Object target = this.target;
        Object owner = this.owner;
        // type selects the operation: 0 = device attribute, 1 = push payload, 2 and default = web view scripts
        switch (type) {
            case 0:
                {
                    // These casts sit outside the try, so a wrongly typed owner, target or
                    // argument throws ClassCastException out of run instead of being logged.
                    ModuleHolder moduleHolder = (ModuleHolder) owner;
                    Context context = (Context) target;
                    Attribute attribute = (Attribute) argument;
                    DeviceAttributeHandler handler = (DeviceAttributeHandler) moduleHolder.deviceHandler;
                    SdkInstance sdkInstance = handler.sdkInstance;
                    String name = attribute.name;
                    Object value = attribute.value;
                    try {
                        Logger.log(sdkInstance.logger, 0, null, null, new TrackingMessage(handler, attribute, flag, 2),
                                7);
                        // Goes on only when tracking is allowed, the attribute has DEVICE type and
                        // its value is a String, Integer, Long, Double, Float or Boolean; anything
                        // else ends the branch with no log.
                        if (CoreUtils.canTrack(context, sdkInstance) && attribute.attributeType == AttributeType.DEVICE
                                && (!(value instanceof String) && !(value instanceof Integer)
                                        && !(value instanceof Long) && !(value instanceof Double)
                                        && !(value instanceof Float) && !(value instanceof Boolean) ? 0 : 1) != 0) {
                            // Built with the value's toString form, and its name is the key used
                            // to look up the stored entry.
                            DeviceAttribute deviceAttribute = new DeviceAttribute(3, name, value.toString());
                            String attributeName = deviceAttribute.name;
                            CoreRepository repository = RepositoryProvider.getRepository(context, sdkInstance);
                            DeviceAttribute savedAttribute = repository.getDeviceAttribute(attributeName);
                            // skip when the same value is already stored, unless forced
                            if ((!flag && savedAttribute != null
                                    && Intrinsics.areEqual(attributeName, savedAttribute.name)
                                    && Intrinsics.areEqual(deviceAttribute.value, savedAttribute.value) ? 0
                                            : 1) == 0) {
                                // Example: with flag false and an attribute already stored as
                                // "14", a new "14" lands here and nothing is sent; a new "15", a
                                // missing entry or flag true goes to the else branch.
                                Logger.log(sdkInstance.logger, 0, null, null, new DeviceAttributeMessage(handler, 0),
                                        7);
                            } else {
                                Logger.log(sdkInstance.logger, 0, null, null, new DeviceAttributeMessage(handler, 1),
                                        7);
                                // The event payload holds the original typed value, not its string
                                // form, keyed by the attribute name.
                                JSONObject object = new JSONObject();
                                object.put(name, value);
                                CoreUtils.trackEvent(context, new Event("EVENT_ACTION_DEVICE_ATTRIBUTE", object),
                                        sdkInstance);
                                // Saved only after the event is tracked; if tracking throws, the
                                // catch below logs it and the old stored value stays, so the same
                                // value is not skipped next time.
                                repository.localStore.saveDeviceAttribute(deviceAttribute);
                            }
                        }
                    } catch (Throwable error) {
                        Logger.log(sdkInstance.logger, 1, error, null, new DeviceAttributeMessage(handler, 2), 4);
                    }
                    return;
                }
            case 1:
                {
                    Context context = (Context) target;
                    SdkInstance sdkInstance = (SdkInstance) owner;
                    Bundle bundle = (Bundle) argument;
                    Logger logger = sdkInstance.logger;
                    Throwable error;
                    // The labelled block lets both try blocks share one failure log: a parse error
                    // breaks out of it, a later error falls out of its end, and the normal paths
                    // return before reaching the log below.
                    handling: {
                        CampaignData payload;
                        try {
                            Logger.log(sdkInstance.logger, 0, null, null, new DeferredLogMessage(flag, bundle, 12), 7);
                            // Parsing has its own try because payload is needed after it; a
                            // failure jumps straight to the shared error log.
                            payload = new CardController(sdkInstance, 3).parsePayload(bundle);
                        } catch (Throwable e) {
                            error = e;
                            break handling;
                        }
                        String campaignId = payload.campaignId;
                        try {
                            PushLogSupplier message;
                            // A blank campaign id logs message 19 and does nothing else.
                            if (StringUtils.isBlank(campaignId)) {
                                message = new PushLogSupplier(19);
                            } else {
                                // Unless the payload is already handled and flag is true, the
                                // campaign id is removed from the stored mapping if present and
                                // the branch returns without logging; only the handled-and-flag
                                // case logs message 20.
                                if (!PushChecks.isAlreadyHandled(payload, sdkInstance) || !flag) {
                                    CampaignMapper store = new CampaignMapper(context, sdkInstance);
                                    if (store.contains(campaignId)) {
                                        store.remove(campaignId);
                                    }
                                    return;
                                }
                                message = new PushLogSupplier(20);
                            }
                            Logger.log(logger, 0, null, null, message, 7);
                            return;
                        } catch (Throwable e) {
                            error = e;
                        }
                    }
                    // Reached only through an exception from parsing or from the campaign checks,
                    // and logged with that throwable.
                    Logger.log(sdkInstance.logger, 1, error, null, new PushLogSupplier(21), 4);
                    return;
                }
            case 2:
                {
                    ScriptRunner runner = (ScriptRunner) owner;
                    WebView view = (WebView) target;
                    String script = (String) argument;
                    // Hands the runner itself, the view, the script and flag to the runner's
                    // engine, with a DefaultCallback built from 16.
                    runner.engine.execute(runner, view, script, flag, new DefaultCallback(16));
                    return;
                }
            default:
                {
                    ScriptEvaluator evaluator = (ScriptEvaluator) owner;
                    WebView view = (WebView) target;
                    String script = (String) argument;
                    // Same call as the type 2 branch, but through the evaluator's engine and with
                    // a ResultCallback.
                    evaluator.engine.execute(evaluator, view, script, flag, new ResultCallback(16));
                    return;
                }
        }
    }

    /**
     * General constructor for any type; owner comes before target here, unlike the field order,
     * and type is last.
     */
    public BackgroundTask(Object owner, Object target, Object argument, boolean flag, int type) {
        this.type = type;
        this.owner = owner;
        this.target = target;
        this.argument = argument;
        this.flag = flag;
    }
}
