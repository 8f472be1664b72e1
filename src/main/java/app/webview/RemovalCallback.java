package app.webview;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import webview.CallbackResult;

/** The Dart side's answer to the removal of the instance identifier; a failure is logged. */
public final class RemovalCallback implements Function1<CallbackResult, Unit> {
    public final long identifier;

    public RemovalCallback(long identifier) {
        this.identifier = identifier;
    }

    @Override
    public Unit invoke(CallbackResult result) {
        if (result.failed) {
            Log.e("PigeonInstanceManager", "Failed to remove Dart strong reference with identifier: " + identifier, result.error);
        }
        return Unit.INSTANCE;
    }
}
