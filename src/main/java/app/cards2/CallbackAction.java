/*
 * A single Function1 whose kind picks one of three callbacks: adding a request's platform type to
 * a JSON array, putting two identity maps into event attributes, or settling a JavaScript prompt
 * from a callback result. The constructor only stores kind and two objects, and invoke casts them
 * and its argument to the types its branch needs, so each kind must be built with matching
 * objects.
 */
package app.cards2;

import android.webkit.JsPromptResult;

import kotlin.jvm.functions.Function1;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import kotlinx.serialization.json.JsonArrayBuilder;

import network.BaseRequest;

import webview.CallbackResult;
import webview.WebViewApiHostImpl;

import kotlin.Unit;

import requests.PlatformRequest;

import app.datamap.EventAttributes;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.json.JsonElementBuildersKt;

public final class CallbackAction implements Function1 {
    public final int kind;
    public final Object payload;
    public final Object extra;

    public CallbackAction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.payload = obj;
        this.extra = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 and 1 have their own branches; any other value is treated as the prompt
        // callback.
        switch (this.kind) {
            case 0:
                BaseRequest platformRequest = (PlatformRequest) this.extra;
                JsonArrayBuilder jsonArrayBuilder = (JsonArrayBuilder) obj;
                Intrinsics.checkNotNullParameter(jsonArrayBuilder, "$this$putJsonArray");
                String platformType = platformRequest.platformInfo.platformType;
                // TV is kept as it is, while other types are lowercased with Locale.ROOT, so
                // ANDROID becomes android on any device locale.
                if (!Intrinsics.areEqual(platformType, "TV")) {
                    platformType = platformType.toLowerCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(platformType, "toLowerCase(...)");
                }
                JsonElementBuildersKt.add(jsonArrayBuilder, platformType);
                return Unit.INSTANCE;
            case 1:
                Map map = (Map) this.payload;
                Map map2 = (Map) this.extra;
                EventAttributes eventAttributes = (EventAttributes) obj;
                Intrinsics.checkNotNullParameter(eventAttributes, "$this$buildDataMap");
                // The current map goes under identities and the second map under
                // previousIdentities, in the same attributes.
                eventAttributes.putMap(map, "identities");
                eventAttributes.putMap(map2, "previousIdentities");
                return Unit.INSTANCE;
            default:
                JsPromptResult jsPromptResult = (JsPromptResult) this.extra;
                CallbackResult callbackResult = (CallbackResult) obj;
                // On failure the error must be non-null or requireNonNull throws; the prompt
                // result is cancelled on this path.
                if (callbackResult.failed) {
                    jsPromptResult.cancel();
                    Throwable th = callbackResult.error;
                    Objects.requireNonNull(th);
                    WebViewApiHostImpl.reportError(th);
                } else {
                    // A successful value must be a String or null; null cancels the prompt instead
                    // of confirming it.
                    String value = (String) callbackResult.value;
                    if (value != null) {
                        jsPromptResult.confirm(value);
                    } else {
                        jsPromptResult.cancel();
                    }
                }
                // This branch returns null, not Unit.INSTANCE like the other two.
                return null;
        }
    }
}
