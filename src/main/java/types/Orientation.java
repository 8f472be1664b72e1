package types;

/** The direction a container lays out its widgets. */
public enum Orientation {
    VERTICAL,
    HORIZONTAL
}
