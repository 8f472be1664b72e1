package status;

/** The change of a campaign's display state that is stored: it was shown. */
public enum CampaignState {
    SHOWN
}
