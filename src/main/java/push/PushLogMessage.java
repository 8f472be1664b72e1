/*
 * Builds log message text for push notification callbacks, one instance per message, chosen by a
 * fixed index. Each call to invoke builds a fresh string from the listener and a callback-specific
 * suffix, so the text is only assembled when invoke runs.
 */
package push;

import functions.MessageSupplier;
import com.moengage.pushbase.push.PushMessageListener;

import text.StringUtils;

public final class PushLogMessage implements MessageSupplier {
    public final int index;
    public final PushMessageListener listener;

    public PushLogMessage(PushMessageListener pushMessageListener, int index) {
        this.index = index;
        this.listener = pushMessageListener;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 to 5 pick named callbacks; for example, index 2 yields the
        // isNotificationRequired() text.
        switch (this.index) {
            case 0:
                return StringUtils.appendMessage(new StringBuilder(), this.listener.a, " onNotificationCleared() : Callback for notification cleared.");
            case 1:
                return StringUtils.appendMessage(new StringBuilder(), this.listener.a, " onNotificationClick() : ");
            case 2:
                return StringUtils.appendMessage(new StringBuilder(), this.listener.a, " isNotificationRequired() : ");
            case 3:
                return StringUtils.appendMessage(new StringBuilder(), this.listener.a, " onCreateNotification() : ");
            case 4:
                return StringUtils.appendMessage(new StringBuilder(), this.listener.a, " getIntentFlags() : ");
            case 5:
                return StringUtils.appendMessage(new StringBuilder(), this.listener.a, " onNotificationReceived() : Callback for notification received.");
            // Any other index, including negatives or values above 5, falls through to here.
            default:
                return StringUtils.appendMessage(new StringBuilder(), this.listener.a, " onPostNotificationReceived() : Callback after notification shown");
        }
    }
}
