package fontrequest;

/**
 * A font provider query's status (0 queried, 1 the provider's certificates matched none) and the
 * fonts it found.
 */
public final class FontRequestResult {
    public final int statusCode;
    public final Object[] fonts;

    public FontRequestResult(int statusCode, Object[] fonts) {
        this.statusCode = statusCode;
        this.fonts = fonts;
    }
}
