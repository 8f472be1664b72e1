package mapper;

import android.os.Bundle;

public final class EntityMapper {
    private static final EntityMapper instance = new EntityMapper();

    public static EntityMapper getInstance() {
        return instance;
    }

    /** A payload of this SDK carries its campaign id. */
    public boolean isMoEPayload(Bundle payload) {
        String campaignId = payload.getString("gcm_campaign_id");
        return campaignId != null && !campaignId.isEmpty();
    }

    /** A test in-app event read back from its JSON (see c_2.b0). */
    public static testmodel.TestInAppEventTrackingData jsonToEvent(org.json.JSONObject json) throws org.json.JSONException {
        return new testmodel.TestInAppEventTrackingData(json.getString("name"), json.getJSONObject("attributes"),
                json.optJSONObject("meta"), json.getString("time"));
    }
}
