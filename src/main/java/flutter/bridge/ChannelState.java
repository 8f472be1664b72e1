package flutter.bridge;

import io.flutter.plugin.common.EventChannel;

/**
 * The event sink of a bound event channel; null while nobody listens.
 */
public final class ChannelState {
    public EventChannel.EventSink eventSink;
}
