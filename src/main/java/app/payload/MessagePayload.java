/*
 * Payload type whose constructor checks only that the text argument is non-null.
 */
package app.payload;

import kotlin.jvm.internal.Intrinsics;
import models.DefaultDataCenterHolder;

public final class MessagePayload {
    public MessagePayload(PayloadHeader header, DefaultDataCenterHolder holder, byte[] data, String text) {
        Intrinsics.checkNotNullParameter(text, "text");
    }
}
