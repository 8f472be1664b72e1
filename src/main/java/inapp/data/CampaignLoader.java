/*
 * Turns the instance's campaign entities into display payloads keyed by campaign id, in the
 * repository's order. Each entity's stored JSON picks the payload class, and unreadable JSON or an
 * unknown enum name falls back to a payload holding only the id.
 */
package inapp.data;

import app.config2.SdkInstance;
import inapp.CampaignCache;
import campaign.NudgePayload;
import campaign.TemplateNudgePayload;
import inapp.InAppType;
import nudges.NudgePosition;
import payload.SelfHandledCampaignPayload;
import inapp.model.CampaignEntity;
import inapp.payload.CampaignPayload;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** Loads an instance's stored campaigns as payloads, keyed by campaign id. */
public final class CampaignLoader {

    private CampaignLoader() {
    }

    public static LinkedHashMap<String, CampaignPayload> loadCampaigns(SdkInstance sdkInstance) {
        CampaignRepository repository = CampaignCache.getRepository(sdkInstance);
        ArrayList<CampaignEntity> entities;
        // Snapshot taken under the map's own lock, the one the sync holds while it replaces the
        // entries, so the parsing below runs without holding it.
        synchronized (repository.campaigns) {
            entities = new ArrayList<>(repository.campaigns.values());
        }
        LinkedHashMap<String, CampaignPayload> payloads = new LinkedHashMap<>();
        for (CampaignEntity entity : entities) {
            // A repeated id replaces the earlier payload but keeps its first position in the map.
            payloads.put(entity.meta.campaignId, toPayload(entity));
        }
        return payloads;
    }

    /**
     * The payload of a stored campaign: its name, context, how it is drawn and laid out come from
     * its JSON; a NON_INTRUSIVE one also carries its position, a SELF_HANDLED one goes to the app.
     */
    static CampaignPayload toPayload(CampaignEntity entity) {
        JSONObject json;
        try {
            json = new JSONObject(entity.payload);
        } catch (JSONException | NullPointerException e) {
            // One bad entry yields an id-only payload instead of failing the whole load.
            return new CampaignPayload(entity.meta.campaignId);
        }
        String id = entity.meta.campaignId;
        String name = json.optString("campaign_name", null);
        Object context = json.opt("campaign_context");
        // Taken from the stored meta, not from the JSON.
        long interval = entity.meta.dismissInterval;
        String type = json.optString("inapp_type", "");
        InAppType inAppType;
        try {
            // An absent or empty inapp_type gives a null type, and any other unknown name gives
            // the id-only payload.
            inAppType = type.isEmpty() ? null : InAppType.valueOf(type);
        } catch (IllegalArgumentException e) {
            return new CampaignPayload(id);
        }
        String templateType = json.optString("template_type", null);
        if ("NON_INTRUSIVE".equals(templateType)) {
            NudgePosition position;
            try {
                // A missing position means ANY, so template NON_INTRUSIVE with type HTML and no
                // position gives a NudgePayload at ANY.
                position = NudgePosition.valueOf(json.optString("position", "ANY"));
            } catch (IllegalArgumentException e) {
                return new CampaignPayload(id);
            }
            return inAppType == InAppType.NATIVE
                    ? new TemplateNudgePayload(id, name, context, interval, position)
                    : new NudgePayload(id, name, context, interval, position);
        }
        if ("SELF_HANDLED".equals(templateType)) {
            return new SelfHandledCampaignPayload(id, name, context, interval);
        }
        // Any other template, null included, keeps the parsed type and template as they are.
        return new CampaignPayload(id, name, context, inAppType, interval, templateType);
    }
}
