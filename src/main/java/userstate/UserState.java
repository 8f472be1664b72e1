package userstate;

/**
 * The user state changes that UserStateNotifier sends; the observers switch on the ordinals.
 */
public enum UserState {
    LOGOUT_STARTED,
    LOGOUT_COMPLETED,
    UNIQUE_ID_SET,
    UNIQUE_ID_UPDATED,
    UNIQUE_ID_RESET,
    SESSION_CHANGED,
    USER_IDENTITY_SET,
    USER_IDENTITY_UPDATED,
    USER_DELETED
}
