package status;

/** Why a stored campaign cannot be shown now. */
public enum ExclusionReason {
    SCREEN_MISMATCH,
    CONTEXT_MISMATCH
}
