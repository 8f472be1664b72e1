package channel;

/** Takes the reply to a message that came in on a channel. */
public interface ReplyHandler {
    void reply(Object message);
}
