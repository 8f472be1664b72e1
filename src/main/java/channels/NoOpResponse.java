/*
 * A channel response that carries no content, shared through one static instance.
 */
package channels;

public final class NoOpResponse implements ChannelResponse {
    public static final NoOpResponse INSTANCE = new NoOpResponse();
}
