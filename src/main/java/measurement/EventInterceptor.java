package measurement;

import android.os.Bundle;

/** Gets each logged event before it is stored. */
public interface EventInterceptor {
    void interceptEvent(String origin, String name, Bundle params, long timestamp);
}
