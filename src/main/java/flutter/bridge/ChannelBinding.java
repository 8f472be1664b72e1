/*
 * Wraps one ChannelState, which holds the event sink of a bound channel.
 */
package flutter.bridge;

public final class ChannelBinding {
    public final ChannelState state;

    public ChannelBinding(ChannelState state) {
        this.state = state;
    }
}
