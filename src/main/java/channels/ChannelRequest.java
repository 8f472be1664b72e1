/*
 * An empty marker type for the requests a channel codec resolves.
 */
package channels;

public interface ChannelRequest {
}
