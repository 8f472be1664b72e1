package media;

/** The sound state of an in-app video: whether it is muted. Its tag prefixes its log lines. */
public final class AudioState {
    public final String tag = "InApp_9.1.1_AudioState";
    public boolean isMute;
}
