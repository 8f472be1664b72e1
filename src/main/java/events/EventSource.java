package events;

/**
 * Where a recorded event came from.
 */
public interface EventSource {
}
