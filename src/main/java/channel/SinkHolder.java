/*
 * Holds one Flutter event sink in a mutable public field, null until something sets it.
 */
package channel;

import io.flutter.plugin.common.EventChannel;

public final class SinkHolder {
    public EventChannel.EventSink sink;
}
