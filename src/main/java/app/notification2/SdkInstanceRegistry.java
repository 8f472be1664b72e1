/*
 * Keeps one listener holder, notification handler and campaign store per SDK instance, keyed by
 * instanceMeta.instanceId and created on first request. Each getter is static and synchronized, so
 * all three share the class lock, and callers with the same id get the same object.
 */
package app.notification2;

import android.content.Context;

import app.config2.SdkInstance;

import kotlin.jvm.internal.Intrinsics;

import app.util.Utils;

import campaign.CampaignStore;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

import push.internal.DelegatingCampaignStore;

import push.internal.PushListenerHolder;

public abstract class SdkInstanceRegistry {
  /**
   * Insertion-ordered maps; no method here removes an entry, so each stored object stays reachable
   * through the class.
   */
  public static final LinkedHashMap<String, PushListenerHolder> repositories = new LinkedHashMap<>();
  public static final LinkedHashMap<String, NotificationHandler> handlers = new LinkedHashMap<>();
  public static final LinkedHashMap<String, DelegatingCampaignStore> controllers = new LinkedHashMap<>();

  @NotNull public static final synchronized PushListenerHolder getRepository(@NotNull SdkInstance sdkInstance) {
    Intrinsics.checkParameterIsNotNull(sdkInstance, "sdkInstance");
    PushListenerHolder repository = (PushListenerHolder)repositories.get(sdkInstance.instanceMeta.instanceId);
    if (repository == null) {
      // The method already holds the class lock, so this block re-enters the same monitor rather
      // than waiting on another.
      synchronized(SdkInstanceRegistry.class) {
        repository = (PushListenerHolder)repositories.get(sdkInstance.instanceMeta.instanceId);
        if (repository == null) {
          repository = new PushListenerHolder();
        }

        // The put runs whether the holder was found or created, so a found holder is simply
        // written back under its id.
        repositories.put(sdkInstance.instanceMeta.instanceId, repository);
      }
    }

    return repository;
  }

  /**
   * Same create-on-first-request pattern as getRepository, except that a new handler is given the
   * sdkInstance.
   */
  @NotNull public static final synchronized NotificationHandler getHandler(@NotNull SdkInstance sdkInstance) {
    Intrinsics.checkParameterIsNotNull(sdkInstance, "sdkInstance");
    NotificationHandler handler = (NotificationHandler)handlers.get(sdkInstance.instanceMeta.instanceId);
    if (handler == null) {
      synchronized(SdkInstanceRegistry.class) {
        handler = (NotificationHandler)handlers.get(sdkInstance.instanceMeta.instanceId);
        if (handler == null) {
          handler = new NotificationHandler(sdkInstance);
        }

        handlers.put(sdkInstance.instanceMeta.instanceId, handler);
      }
    }

    return handler;
  }

  /**
   * Builds the campaign store from the application context derived from the given context and
   * wraps it in a DelegatingCampaignStore. The context is only used when no store exists yet for
   * this id.
   */
  @NotNull public static final synchronized DelegatingCampaignStore getController(@NotNull Context context, @NotNull SdkInstance sdkInstance) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(sdkInstance, "sdkInstance");
    DelegatingCampaignStore controller = (DelegatingCampaignStore)controllers.get(sdkInstance.instanceMeta.instanceId);
    if (controller == null) {
      synchronized(SdkInstanceRegistry.class) {
        controller = (DelegatingCampaignStore)controllers.get(sdkInstance.instanceMeta.instanceId);
        if (controller == null) {
          controller = new DelegatingCampaignStore(new CampaignStore(Utils.getApplicationContext(context), sdkInstance), sdkInstance);
        }

        controllers.put(sdkInstance.instanceMeta.instanceId, controller);
      }
    }

    return controller;
  }
}
