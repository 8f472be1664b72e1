package core;

/** What a queued link request still waits for before it can be sent. */
public enum WaitLock {
    USER_AGENT_STRING_LOCK
}
