package t8;

/** How soon an event is to be sent. */
public enum d_2 {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
