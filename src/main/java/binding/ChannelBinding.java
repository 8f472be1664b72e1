package binding;

/** A channel binding; listener is told of the channel's messages. */
public final class ChannelBinding {
    public Object listener;
}
