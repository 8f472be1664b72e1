package com.moengage.sdk.debugger.internal;

/**
 * The debugger module's handler; the core loads it by its no-arg constructor to learn that the
 * debugger module is present.
 */
public final class SDKDebuggerHandlerImpl {

    public SDKDebuggerHandlerImpl() {
    }
}
