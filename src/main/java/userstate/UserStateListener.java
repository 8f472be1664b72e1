package userstate;

/**
 * Told of each user state change that UserStateNotifier sends.
 */
public interface UserStateListener {
    void onUserStateChanged(SessionData sessionData);
}
