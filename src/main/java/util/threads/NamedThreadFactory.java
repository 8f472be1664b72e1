/*
 * Creates threads named after a fixed tag plus a running number, with the counter held per factory
 * so names from one factory do not repeat.
 */
package util.threads;

import java.util.Objects;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
   public final String tag;
   public final AtomicInteger counter;

   public NamedThreadFactory(String tag) {
      this.tag = tag;
      this.counter = new AtomicInteger(1);
   }

   @Override
   public final Thread newThread(Runnable runnable) {
      Objects.requireNonNull(runnable, "runnable");
      // getAndIncrement hands out 1, 2, 3 and so on atomically, so with tag "io" concurrent calls
      // still get distinct names such as "io-1" and "io-2".
      int number = this.counter.getAndIncrement();
      String tag = this.tag;
      // A null tag fails here on the first thread, not in the constructor.
      Objects.requireNonNull(tag, "tag");
      StringBuilder name = new StringBuilder();
      name.append(tag);
      name.append("-");
      name.append(number);
      return new Thread(runnable, name.toString());
   }
}
