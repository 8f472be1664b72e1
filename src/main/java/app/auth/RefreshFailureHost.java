package app.auth;

/** Holds the token refresher that a failed refresh reschedules. */
public final class RefreshFailureHost {
    public final TokenRefresher refresher;

    public RefreshFailureHost(TokenRefresher refresher) {
        this.refresher = refresher;
    }
}
