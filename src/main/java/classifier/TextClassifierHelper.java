package classifier;

/**
 * Runs the on-device classifier of a task over dense features and texts. Its models come from
 * the analytics server, which is not part of this app, so no model is loaded and classify
 * answers null, as it does before a download.
 */
public final class TextClassifierHelper {
    private TextClassifierHelper() {
    }

    public static String[] classify(int task, float[][] dense, String[] texts) {
        return null;
    }
}
