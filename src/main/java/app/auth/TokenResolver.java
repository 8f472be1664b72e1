package app.auth;

/** Resolves tokens for one app. */
public final class TokenResolver {
    public final Object app;

    public TokenResolver(Object app) {
        this.app = app;
    }
}
