package app.webview;

/** Tells the Dart side through api when a native instance has been collected. */
public final class FinalizationListener {
    public final InstanceManagerApi api;

    public FinalizationListener(InstanceManagerApi api) {
        this.api = api;
    }
}
