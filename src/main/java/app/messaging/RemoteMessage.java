/*
 * Immutable record of a message text, an error string and a raw logData list. equals compares all
 * three null-safely, hashCode combines them, and toString renders them as a labelled tuple through
 * StringUtils.
 */
package app.messaging;

import java.util.List;
import java.util.Objects;

import text.StringUtils;

public final class RemoteMessage {
   public final String message;
   public final List logData;
   public final String errorString;

   public RemoteMessage(String message, String errorString, List logData) {
      // Only logData is checked here, so message and errorString may be null at construction, but
      // hashCode below needs message to be non-null.
      Objects.requireNonNull(logData, "logData");
      this.message = message;
      this.logData = logData;
      this.errorString = errorString;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof RemoteMessage)) {
         return false;
      } else {
         RemoteMessage remoteMessage = (RemoteMessage)other;
         if(!Objects.equals(this.message, remoteMessage.message)) {
            return false;
         } else if(!Objects.equals(this.logData, remoteMessage.logData)) {
            return false;
         } else if(!Objects.equals(this.errorString, remoteMessage.errorString)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Computes (logData + message * 31) * 31 + error, where a null errorString adds 0. For
      // example, an empty list (hash 1), message "a" (97) and no error give (1 + 3007) * 31 =
      // 93248.
      int result = (this.logData.hashCode() + this.message.hashCode() * 31) * 31;
      String errorString = this.errorString;
      int errorHash;
      if(errorString == null) {
         errorHash = 0;
      } else {
         errorHash = errorString.hashCode();
      }

      return result + errorHash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("RemoteMessage(message=");
      builder.append(this.message);
      builder.append(", logData=");
      builder.append(this.logData);
      builder.append(", errorString=");
      return StringUtils.appendAndClose(builder, this.errorString, ')');
   }
}
