package pushamp;

import com.moengage.core.internal.push.pushamp.PushAmpHandler;

public final class PushAmpManager {
    public static PushAmpHandler handler;
}
