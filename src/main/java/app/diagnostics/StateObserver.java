package app.diagnostics;

/**
 * An observer kept in a StateNotifier's set.
 */
public interface StateObserver {
}
