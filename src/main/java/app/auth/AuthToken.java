package app.auth;

/** A token fetched for an app. */
public final class AuthToken {
    public String token;
    public Object app;
}
