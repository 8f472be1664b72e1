package execution;

/**
 * What started a cards sync.
 */
public enum ExecutionType {
    APP_OPEN,
    INBOX_OPEN,
    IMMEDIATE
}
