package states;

/** Why a delayed campaign was dropped before it was shown. */
public enum CampaignDeleteReason {
    CANCELLED_BEFORE_DELAY
}
