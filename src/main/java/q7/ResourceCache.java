package q7;

/** The answer to a call sent to the Flutter side that expects nothing back; it is not acted on. */
public final class ResourceCache {
    public void success() {
    }

    public void error(String code, String message, Object details) {
    }
}
