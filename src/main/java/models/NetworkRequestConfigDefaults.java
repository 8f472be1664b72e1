package models;

import app.config2.ViewDimension;

/** What an in-app view is laid out for: the screen's size in pixels and the status bar's height. */
public final class NetworkRequestConfigDefaults {

    public final ViewDimension displayMetrics;

    public final int statusBarHeight;

    public NetworkRequestConfigDefaults(ViewDimension displayMetrics, int statusBarHeight) {
        this.displayMetrics = displayMetrics;
        this.statusBarHeight = statusBarHeight;
    }

    @Override
    public String toString() {
        return "ViewCreationMeta(deviceDimensions=" + displayMetrics + ", statusBarHeight=" + statusBarHeight + ")";
    }
}
