/*
 * Supplies a log payload for one tracked event, chosen by an integer type fixed at construction
 * and built only when invoke() runs. Type 0 yields a one-item list of LogData holding the event
 * serialized with its companion serializer; any other type yields a text line with the event.
 */
package app.event;

import java.util.LinkedHashMap;

import functions.MessageSupplier;
import app.logger.LogUtils;
import app.messaging.LogData;
import app.config2.Event;
import registry.Registry;

public final class EventPayloadSupplier implements MessageSupplier {

    public final int type;

    public final Event event;

    public EventPayloadSupplier(final Event event, final int i) {
        this.type = i;
        this.event = event;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return kotlin.collections.CollectionsKt.listOf(new LogData("Event", LogUtils.encodeValue(Event.Companion.serializer(), event)));
            default:
                final LinkedHashMap entries = Registry.entries;
                return "Core_Notifier onEventTracked() : Even: " + event;
        }
    }
}
