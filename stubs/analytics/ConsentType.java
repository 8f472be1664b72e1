package analytics;

/** Stand-in for the analytics service's consent kinds (the analytics service is not rebuilt). */
public enum ConsentType {
    ANALYTICS_STORAGE
}
