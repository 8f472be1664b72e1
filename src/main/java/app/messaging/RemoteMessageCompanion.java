/*
 * Every call to serializer returns the single shared DebuggerLogConfigSerializer.INSTANCE.
 */
package app.messaging;

import kotlinx.serialization.KSerializer;

public final class RemoteMessageCompanion {
   public final KSerializer serializer() {
      return DebuggerLogConfigSerializer.INSTANCE;
   }
}
