package sync;

/**
 * What started a data sync; its name travels as the data-sync worker's "trigger_point" input.
 */
public enum TriggerPoint {
    APP_BACKGROUND,
    APP_BACKGROUND_FALLBACK,
    APP_BACKGROUND_PERIODIC_FLUSH,
    APP_FOREGROUND_PERIODIC_FLUSH,
    DELETE_USER,
    EVENT_FLUSH,
    LOGOUT,
    USER_IDENTIFIER_SET_OR_UPDATE
}
