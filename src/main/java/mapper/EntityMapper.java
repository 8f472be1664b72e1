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
}
