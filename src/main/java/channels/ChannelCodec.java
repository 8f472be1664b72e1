/*
 * Declares one operation that maps a channel request to its response.
 */
package channels;

public interface ChannelCodec {
    ChannelResponse resolveHandler(ChannelRequest channelRequest);
}
