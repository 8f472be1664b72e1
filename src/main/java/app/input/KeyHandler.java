package app.input;

/** Owner of the log line written for a key pressed on the in-app screen. */
public final class KeyHandler {
    public final String tag = "InApp_9.1.1_KeyHandler";
}
