package analytics;

/**
 * The analytics connector that the messaging code looks up in the app's component container.
 */
public interface ConversionEvent {
}
