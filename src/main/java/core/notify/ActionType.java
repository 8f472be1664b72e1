package core.notify;

/**
 * The tracked actions that ActionNotifier hands to its observers.
 */
public enum ActionType {
    USER_ATTRIBUTE_TRACKED,
    EVENT_TRACKED
}
