package app.payload;

import app.util.Utils;

public final class MessagePayload {
    /**
     * Only text is null-checked; the other arguments are neither checked nor kept.
     */
    public MessagePayload(PayloadHeader header, DefaultDataCenterHolder holder, byte[] data, String text) {
        Utils.checkParameterNotNull(text, "text");
    }
}
