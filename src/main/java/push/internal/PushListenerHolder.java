/*
 * Keeps the push message listener, starting each holder with a new default listener that callers
 * can replace through the public field.
 */
package push.internal;

import com.moengage.pushbase.push.PushMessageListener;

public final class PushListenerHolder {

    public PushMessageListener listener = new PushMessageListener();

    public PushMessageListener getMessageListener() {
        return listener;
    }

}
