package handlers;

/** Handles what a loader registry hands on. */
public interface Handler2 {
}
