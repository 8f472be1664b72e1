package events;

/** Publishes events to the subscribers of an app's components. */
public interface EventPublisher {
}
