/*
 * Immutable record tying an event name and a time string to a RemoteMessage. Only time is required
 * to be non-null, while eventName and message may be null.
 */
package app.messaging;

import java.util.Objects;

public final class TimedMessage {
   public final String eventName;
   public final String time;
   public final RemoteMessage message;

   public TimedMessage(String eventName, String time, RemoteMessage message) {
      Objects.requireNonNull(time, "time");
      this.eventName = eventName;
      this.time = time;
      this.message = message;
   }
}
