package channel;

/** Takes the Dart side's answer to a key event sent to it; a null answer means no answer. */
public interface MessageReply {
    void onKeyEventResult(Object reply);
}
