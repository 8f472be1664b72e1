package stream;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the events sent while no sink is set and hands them on once one is.
 */
public final class QueuedSink {
    public EventChannel.EventSink sink;
    public final List<Object> queue = new ArrayList<>();

    public synchronized void success(Object event) {
        if (sink != null) sink.success(event);
        else queue.add(event);
    }

    public synchronized void onSinkChanged() {
        if (sink == null) return;
        for (Object event : queue) sink.success(event);
        queue.clear();
    }
}
