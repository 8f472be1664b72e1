package app.tasks;

/** A request to show something on a display, with the config it is shown with. */
public final class DisplayRequest {
    public final Object config;

    public DisplayRequest(Object config) {
        this.config = config;
    }
}
