/*
 * An empty marker type for what a channel codec's resolveHandler returns.
 */
package channels;

public interface ChannelResponse {
}
