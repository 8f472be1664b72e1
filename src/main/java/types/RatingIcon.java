package types;

/** The shape a custom rating bar draws for each step. */
public enum RatingIcon {
    STAR
}
