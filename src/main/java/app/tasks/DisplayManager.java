package app.tasks;

import app.config.PushConfigSerializer;

/** Shows a request's config on a display; the host that owns the display implements it. */
public interface DisplayManager {
    void showDisplay(Object config, DisplayState state, PushConfigSerializer payload);
}
