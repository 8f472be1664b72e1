package media;

/** Why a sniffed stream cannot be read by the extractor that looked at it. */
public interface SniffFailureResult {
}
