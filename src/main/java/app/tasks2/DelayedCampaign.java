package app.tasks2;

import org.json.JSONObject;

/**
 * The configuration stored for the current user, removed again on logout.
 */
public final class DelayedCampaign {
    public final JSONObject configuration;

    public DelayedCampaign(JSONObject configuration) {
        this.configuration = configuration;
    }
}
