package media;

/** The sound control of an in-app video; its tag prefixes its log lines. */
public final class AudioState {
    public final String tag = "InApp_9.1.1_AudioState";
}
