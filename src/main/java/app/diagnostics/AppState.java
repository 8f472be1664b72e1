package app.diagnostics;

/**
 * The app states that StateNotifier hands to its observers.
 */
public enum AppState {
    ON_FOREGROUND
}
