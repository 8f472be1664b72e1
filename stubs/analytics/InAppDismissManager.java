package analytics;

/** Stand-in for an analytics service task (the analytics service is not rebuilt): the service it runs on. */
public final class InAppDismissManager {
    public final SessionState service;

    public InAppDismissManager(SessionState service) {
        this.service = service;
    }
}
