package inapp;

import java.util.LinkedHashSet;
import java.util.Set;

import campaigns.InAppCampaign;

/**
 * The in-apps on screen across activity changes: which campaigns are visible, and whether the
 * activity that started came from a configuration change.
 */
public final class InAppLifecycleHolder {
    public static InAppLifecycleHolder instance;

    private final Set<String> visibleCampaigns = new LinkedHashSet<>();
    private boolean isConfigurationChange;

    public static InAppLifecycleHolder getInstance() {
        InAppLifecycleHolder holder = instance;
        if (holder == null) {
            synchronized (InAppLifecycleHolder.class) {
                holder = instance;
                if (holder == null) {
                    holder = new InAppLifecycleHolder();
                    instance = holder;
                }
            }
        }
        return holder;
    }

    /** An activity started; isConfigurationChange tells whether it is the same screen re-created. */
    public synchronized void update(boolean isConfigurationChange) {
        this.isConfigurationChange = isConfigurationChange;
    }

    public synchronized void removeCampaign(InAppCampaign campaign) {
        visibleCampaigns.remove(campaign.campaignId);
    }

    public synchronized void resetState() {
        visibleCampaigns.clear();
        isConfigurationChange = false;
    }
}
