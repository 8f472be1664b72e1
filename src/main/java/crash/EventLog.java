/*
 * Builds a log line about an event only when it is invoked. caseIndex 0 gives the added event's
 * JSON payload, pretty-printed. Any other value gives a delete message with the whole entity
 * appended through its string form.
 */
package crash;

import bg.EventEntity;
import functions.MessageSupplier;
import org.json.JSONException;
import org.json.JSONObject;

public final class EventLog implements MessageSupplier {
    public final int caseIndex;
    public final StorageHelper helper;
    public final EventEntity event;

    public EventLog(StorageHelper storageHelper, EventEntity eventEntity, int index) {
        this.caseIndex = index;
        this.helper = storageHelper;
        this.event = eventEntity;
    }

    @Override // bo.MessageSupplier
    public final Object invoke() {
        int index = this.caseIndex;
        EventEntity eventEntity = this.event;
        StorageHelper storageHelper = this.helper;
        switch (index) {
            case 0: {
                StringBuilder builder = new StringBuilder().append(storageHelper.tag).append(" addEvent() Event \n: ");
                String json = eventEntity.json;
                // Pretty-print the payload; on invalid JSON the raw text is logged
                try {
                    // An indent of 4 puts each key on its own indented line. The parse runs only
                    // when invoke is called, so its cost is paid only if the message is actually
                    // built.
                    json = new JSONObject(json).toString(4);
                } catch (JSONException e) {
                }
                return builder.append(json).toString();
            }
            default:
                return storageHelper.tag + " deleteDataPoint() : Deleting data point: " + eventEntity;
        }
    }
}
