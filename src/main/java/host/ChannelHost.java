package host;

/** The host side of a channel binding. */
public final class ChannelHost {
}
