package types;

/** Which bar a rating widget builds: the plain one, or the one with an icon per rating. */
public enum RatingType {
    RATING,
    CUSTOM_RATING
}
