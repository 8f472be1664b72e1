/*
 * Holds a campaign id, its raw JSON payload and an attribute map as a value object. Equality and
 * hashing use only the id and the attributes, so two payloads with different JSON but the same id
 * and attributes compare equal, while toString returns the JSON text instead of the fields.
 */
package campaign.data;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class CampaignPayload {
    public final String campaignId;
    public final Map attributes;
    public final JSONObject payloadJson;

    public CampaignPayload(String campaignId, JSONObject payloadJson, HashMap attributes) {
        this.campaignId = campaignId;
        this.payloadJson = payloadJson;
        this.attributes = attributes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match is required, so an instance of any subclass is never equal to a
        // CampaignPayload.
        if (obj == null || !Intrinsics.areEqual(CampaignPayload.class, obj.getClass())) {
            return false;
        }
        CampaignPayload campaignPayload = (CampaignPayload) obj;
        if (Intrinsics.areEqual(this.campaignId, campaignPayload.campaignId)) {
            return Intrinsics.areEqual(this.attributes, campaignPayload.attributes);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Null fields hash as 0, so a payload with a null id and null attributes hashes to 0.
        int result = this.campaignId != null ? this.campaignId.hashCode() : 0;
        return (result * 31) + (this.attributes != null ? this.attributes.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // payloadJson must be non-null here, unlike in equals and hashCode, which accept null
        // fields.
        String jSONObject = this.payloadJson.toString();
        return jSONObject;
    }
}
