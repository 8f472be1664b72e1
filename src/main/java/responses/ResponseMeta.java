package responses;

/** What a JSON message carries about its reply; a listener may leave it unused. */
public interface ResponseMeta {
}
