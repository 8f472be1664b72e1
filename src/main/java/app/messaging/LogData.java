/*
 * Immutable key/value pair with value-based equality. equals compares key and value with the
 * null-safe Objects.equals, hashCode folds both hashes together, and toString renders them as a
 * labelled pair through StringUtils.
 */
package app.messaging;

import java.util.Objects;

import text.StringUtils;

public final class LogData {
   public final String key;
   public final String value;

   public LogData(String key, String value) {
      this.key = key;
      this.value = value;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof LogData)) {
         return false;
      } else {
         LogData logData = (LogData)other;
         if(!Objects.equals(this.key, logData.key)) {
            return false;
         } else if(!Objects.equals(this.value, logData.value)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Unlike equals, this dereferences both fields, so a null key or value throws
      // NullPointerException. For key "a" (97) and value "b" (98) the result is 98 + 97 * 31 =
      // 3105.
      return this.value.hashCode() + this.key.hashCode() * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("LogData(key=");
      builder.append(this.key);
      builder.append(", value=");
      return StringUtils.appendAndClose(builder, this.value, ')');
   }
}
