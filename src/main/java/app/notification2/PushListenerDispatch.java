/*
 * Unlike the other suppliers here, invoke does work instead of building text. It picks a push
 * message listener, checks the context and payload for null, logs through that listener's logger
 * and returns Unit.
 */
package app.notification2;

import android.content.Context;
import android.os.Bundle;

import kotlin.Unit;

import functions.MessageSupplier;
import kotlin.jvm.internal.Intrinsics;

import app.logger.LogDispatcher;

import com.moengage.pushbase.push.PushMessageListener;

import java.util.LinkedHashMap;

import push.PushLogMessage;

public final class PushListenerDispatch implements MessageSupplier {
  public final int index;
  public final NotificationHandler handler;
  public final Context context;
  public final Bundle payload;

  public Object invoke() {
    Unit result = Unit.INSTANCE;
    switch (this.index) {
      case 0:
        LinkedHashMap controllers = SdkInstanceRegistry.controllers;
        // Index 0 takes the listener from the registry's per-instance holder for the handler's
        // sdkInstance; getRepository creates and registers that holder if none exists yet.
        PushMessageListener repositoryListener = SdkInstanceRegistry.getRepository(this.handler.sdkInstance).listener;
        Intrinsics.checkParameterIsNotNull(this.context, "context");
        Intrinsics.checkParameterIsNotNull(this.payload, "payload");
        LogDispatcher.dispatch(repositoryListener.b.logger, 0, null, null, new PushLogMessage(repositoryListener, 0), 7);
        break;
      default:
        // Any other index uses the listener held directly on the handler and logs the message at
        // index 6 instead of 0.
        PushMessageListener handlerListener = this.handler.messageListener;
        Intrinsics.checkParameterIsNotNull(this.context, "context");
        Intrinsics.checkParameterIsNotNull(this.payload, "payload");
        LogDispatcher.dispatch(handlerListener.b.logger, 0, null, null, new PushLogMessage(handlerListener, 6), 7);
    } 

    return result;
  }

  public PushListenerDispatch(NotificationHandler handler, Context context, Bundle payload, int index) {
    this.index = index;
    this.handler = handler;
    this.context = context;
    this.payload = payload;
  }
}
