package sinks;

import io.flutter.plugin.common.EventChannel;

/** Keeps the sink of an event channel while the Dart side listens, so that events can be sent on it. */
public final class EventSinkHolder implements EventChannel.StreamHandler {
    public EventChannel.EventSink sink;

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        sink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        sink = null;
    }
}
