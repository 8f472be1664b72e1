/*
 * Implements several small Kotlin function bodies behind one Function1. Modes 0, 2 and 3 tune a
 * kotlinx.serialization JsonBuilder, modes 4 and 5 declare the elements of a class serial
 * descriptor, modes 1 and 6 turn a byte into text, and the remaining modes take a WebView
 * CallbackResult and return null. LogUtils passes new SerializerLambda(2) to Json(...) to
 * configure its shared Json instance. LogTask passes new SerializerLambda(21) as the reply
 * callback of onReceivedError. The only state an instance holds is its mode.
 */
package app.campaign2;

import app.logger.LogUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.EmptyList;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;

import text.StringUtils;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonBuilder;

import webview.CallbackResult;
import kotlin.Unit;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.internal.ArrayListClassDesc;
import kotlinx.serialization.descriptors.SerialDescriptor;

import webview.WebViewClientBridge;
import webview.WebViewClientHandler;

// Holds several lambda bodies; mode selects which one runs.
public final class SerializerLambda implements Function1 {

    /**
     * Fixed in the constructor and checked on every invoke call. Any value above 28, or any
     * negative value, falls to the default branch, which expects a CallbackResult.
     */
    public final int mode;

    public SerializerLambda(int mode) {
        this.mode = mode;
    }

    /**
     * The argument type depends on mode: a JsonBuilder for 0, 2 and 3, a Byte for 1 and 6, a
     * ClassSerialDescriptorBuilder for 4 and 5, and a CallbackResult for every other mode. A mismatched type
     * throws ClassCastException. Configuration modes return Unit, the byte modes return a string,
     * and the callback modes return null.
     */
    @Override
    public final Object invoke(Object option) {
        // One empty annotation list, passed to every descriptor element added in modes 4 and 5.
        EmptyList list = EmptyList.INSTANCE;
        // Kotlin's no-value result, returned by the modes that configure a builder or descriptor.
        Unit unit2 = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                {
                    // Mode 0 turns explicitNulls off, so a Json built with it leaves out
                    // properties whose value is null instead of writing them as null.
                    JsonBuilder builder = (JsonBuilder) option;
                    Intrinsics.checkNotNullParameter(builder, "$this$Json");
                    builder.setExplicitNulls(false);
                    return unit2;
                }
            case 1:
                // The byte is boxed into a one-element argument array and passed with the pattern
                // %02x, which asks for at least two lowercase hex digits.
                return StringUtils.formatArgs(new Object[]{((Byte) option).byteValue()}, 1, "%02x", "format(...)");
            case 2:
                {
                    // Mode 2 is the configuration behind LogUtils.json. It writes properties that
                    // still hold their default value and writes null properties explicitly, so
                    // encoded objects show every field.
                    JsonBuilder builder = (JsonBuilder) option;
                    Json json = LogUtils.json;
                    Intrinsics.checkNotNullParameter(builder, "$this$Json");
                    builder.setEncodeDefaults(true);
                    builder.setExplicitNulls(true);
                    return unit2;
                }
            case 3:
                {
                    JsonBuilder builder = (JsonBuilder) option;
                    Intrinsics.checkNotNullParameter(builder, "$this$Json");
                    // Mode 3 lets decoding skip JSON keys that have no matching property instead
                    // of failing on them.
                    builder.setIgnoreUnknownKeys(true);
                    return unit2;
                }
            case 4:
                {
                    ClassSerialDescriptorBuilder buildClassSerialDescriptor = (ClassSerialDescriptorBuilder) option;
                    Intrinsics.checkNotNullParameter(buildClassSerialDescriptor, "$this$buildClassSerialDescriptor");
                    StringSerializer groundOverlayData = StringSerializer.INSTANCE;
                    // Mode 4 declares two required elements, a list of strings and then a boolean.
                    // The false flag marks each element as not optional, and call order fixes the
                    // indexes: optOutActivities is 0 and the boolean is 1.
                    buildClassSerialDescriptor.element("optOutActivities", new ArrayListClassDesc(StringSerializer.INSTANCE.getDescriptor()), list, false);
                    buildClassSerialDescriptor.element("isShowInAppInNewActivityEnabled", BooleanSerializer.INSTANCE.getDescriptor(), list, false);
                    return unit2;
                }
            case 5:
                {
                    ClassSerialDescriptorBuilder buildClassSerialDescriptor2 = (ClassSerialDescriptorBuilder) option;
                    Intrinsics.checkNotNullParameter(buildClassSerialDescriptor2, "$this$buildClassSerialDescriptor");
                    // Mode 5 reuses one boolean descriptor for three of its four elements. The
                    // string-list element is added third, so its index is 2, and
                    // screenNameTrackingConfig is 3.
                    SerialDescriptor booleanDescriptor = BooleanSerializer.INSTANCE.getDescriptor();
                    buildClassSerialDescriptor2.element("isCarrierTrackingEnabled", booleanDescriptor, list, false);
                    buildClassSerialDescriptor2.element("isDeviceAttributeTrackingEnabled", booleanDescriptor, list, false);
                    StringSerializer groundOverlayData2 = StringSerializer.INSTANCE;
                    buildClassSerialDescriptor2.element("optOutActivities", new ArrayListClassDesc(StringSerializer.INSTANCE.getDescriptor()), list, false);
                    buildClassSerialDescriptor2.element("screenNameTrackingConfig", booleanDescriptor, list, false);
                    return unit2;
                }
            case 6:
                return StringUtils.formatArgs(new Object[]{((Byte) option).byteValue()}, 1, "%02x", "format(...)");
            case 7:
                {
                    // Modes 7 to 28 and the default branch only cast the argument, so an argument
                    // of the wrong type still throws ClassCastException. Each of these branches
                    // returns null.
                    CallbackResult result = (CallbackResult) option;
                    return null;
                }
            case 8:
                {
                    CallbackResult result = (CallbackResult) option;
                    return null;
                }
            case 9:
                {
                    CallbackResult result = (CallbackResult) option;
                    int flags = WebViewClientBridge.flags;
                    return null;
                }
            case 10:
                {
                    CallbackResult result = (CallbackResult) option;
                    int flags = WebViewClientBridge.flags;
                    return null;
                }
            case 11:
                {
                    CallbackResult result = (CallbackResult) option;
                    int flags = WebViewClientBridge.flags;
                    return null;
                }
            case 12:
                {
                    CallbackResult result = (CallbackResult) option;
                    int flags = WebViewClientBridge.flags;
                    return null;
                }
            case 13:
                {
                    CallbackResult result = (CallbackResult) option;
                    int flags = WebViewClientBridge.flags;
                    return null;
                }
            case 14:
                {
                    CallbackResult result = (CallbackResult) option;
                    int flags = WebViewClientBridge.flags;
                    return null;
                }
            case 15:
                {
                    CallbackResult result = (CallbackResult) option;
                    int flags = WebViewClientBridge.flags;
                    return null;
                }
            case 16:
                {
                    CallbackResult result = (CallbackResult) option;
                    int flags = WebViewClientHandler.flags;
                    return null;
                }
            case 17:
                {
                    CallbackResult result = (CallbackResult) option;
                    int flags = WebViewClientHandler.flags;
                    return null;
                }
            case 18:
                {
                    CallbackResult result = (CallbackResult) option;
                    int flags = WebViewClientHandler.flags;
                    return null;
                }
            case 19:
                {
                    CallbackResult result = (CallbackResult) option;
                    int flags = WebViewClientHandler.flags;
                    return null;
                }
            case 20:
                {
                    CallbackResult result = (CallbackResult) option;
                    int flags = WebViewClientHandler.flags;
                    return null;
                }
            case 21:
                {
                    CallbackResult result = (CallbackResult) option;
                    int flags = WebViewClientHandler.flags;
                    return null;
                }
            case 22:
                {
                    CallbackResult result = (CallbackResult) option;
                    int flags = WebViewClientHandler.flags;
                    return null;
                }
            case 23:
                {
                    CallbackResult webResourceError = (CallbackResult) option;
                    int flags = WebViewClientHandler.flags;
                    return null;
                }
            case 24:
                {
                    CallbackResult result = (CallbackResult) option;
                    int flags = WebViewClientHandler.flags;
                    return null;
                }
            case 25:
                {
                    CallbackResult httpAuthRequest = (CallbackResult) option;
                    int flags = WebViewClientHandler.flags;
                    return null;
                }
            case 26:
                {
                    CallbackResult result = (CallbackResult) option;
                    int flags = WebViewClientHandler.flags;
                    return null;
                }
            case 27:
                {
                    CallbackResult webResourceResponse = (CallbackResult) option;
                    int flags = WebViewClientHandler.flags;
                    return null;
                }
            case 28:
                {
                    CallbackResult renderProcess = (CallbackResult) option;
                    int flags = WebViewClientHandler.flags;
                    return null;
                }
            default:
                {
                    // This branch handles every mode from 29 upward and any negative mode.
                    CallbackResult safeBrowsingHit = (CallbackResult) option;
                    int flags = WebViewClientHandler.flags;
                    return null;
                }
        }
    }
}
