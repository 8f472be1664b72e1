package app.messaging;

import serialization.Serializer;

public final class RemoteMessageCompanion {
   /**
    * Always returns the shared DebuggerLogConfigSerializer instance, never a new one.
    */
   public final Serializer serializer() {
      return DebuggerLogConfigSerializer.INSTANCE;
   }
}
