package app.tasks;

/** Whether the display is on when something is shown on it. */
public enum DisplayState {
    ON,
    OFF
}
