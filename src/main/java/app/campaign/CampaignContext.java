/*
 * Converts between the trigger evaluator's CampaignState objects and the CampaignData rows of a
 * LocalTriggerRepository, and passes id lookups and deletes straight through. On write, toData
 * packs the primary event time, wait time, optional primary event and the node tree into one JSON
 * object. On read, fromData and the recursive fromJson overloads rebuild the state, walking the
 * tree through nested next_nodes arrays. The expiry and update times travel in the row's own
 * fields, not in the JSON.
 */
package app.campaign;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config2.Event;
import app.config2.SdkInstance;
import app.logger.LogDispatcher;
import app.triggers.repository.LocalTriggerRepository;
import core.model.Campaign;
import core.model.CampaignState;
import core.model.PathEntry;
import model.CampaignData;
import model.EventType;
import model.NodeType;

/**
 * The trigger evaluator's stored campaigns: each CampaignState is kept as one row of the local
 * repository, its path and progress as JSON.
 */
public final class CampaignContext {
    public final String tag = "TriggerEvaluator_2.0.0_LocalRepository";
    public final SdkInstance sdkInstance;
    public final LocalTriggerRepository repository;

    public CampaignContext(SdkInstance sdkInstance, LocalTriggerRepository repository) {
        this.sdkInstance = sdkInstance;
        this.repository = repository;
    }

    /** The module's stored campaigns; rows whose path can't be read are left out. */
    public List<CampaignState> getCampaigns(Campaign module) {
        List<CampaignState> campaigns = new ArrayList<>();
        // Only JSONException is caught per row. An unknown node_type or event_type name makes
        // valueOf throw IllegalArgumentException, which ends the whole call instead of skipping
        // one row.
        for (Object row : repository.getCampaigns(module)) {
            CampaignData data = (CampaignData) row;
            try {
                campaigns.add(fromData(data));
            } catch (JSONException e) {
                LogDispatcher.dispatch(sdkInstance.logger, 1, e, null, () -> tag + " getCampaigns() : " + data.campaignId, 4);
            }
        }
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new app.messaging2.SdkLogs(15, this, campaigns), 7);
        return campaigns;
    }

    public List getCampaignIds(Campaign module) {
        return repository.getCampaignIds(module);
    }

    /**
     * toData runs before the insert, so a JSONException while building the JSON reaches the caller
     * and nothing is inserted.
     */
    public void addCampaign(CampaignState state) throws JSONException {
        repository.insertCampaign(toData(state));
    }

    /** Stores the campaign's path and progress in place of the stored ones. */
    public void saveCampaign(CampaignState state) throws JSONException {
        LogDispatcher.dispatch(sdkInstance.logger, 0, null, null, new app.messaging2.SdkLogs(16, this, state), 7);
        repository.updateCampaign(toData(state));
    }

    /** Keeps the stored path; only the server's update time changes. */
    public void updateLastUpdatedTime(String campaignId, long lastUpdatedTime) {
        // The id alone does not say which module owns the row, so every module's rows are scanned.
        // Each matching row is rewritten with its module, path and expiry unchanged. The cost
        // grows with the total number of stored rows.
        for (Campaign module : Campaign.values()) {
            for (Object row : repository.getCampaigns(module)) {
                CampaignData data = (CampaignData) row;
                if (data.campaignId.equals(campaignId)) {
                    repository.updateCampaign(new CampaignData(data.module, campaignId, data.campaignPath, lastUpdatedTime, data.expiryTime));
                }
            }
        }
    }

    public void deleteCampaign(String campaignId) {
        repository.deleteCampaign(campaignId);
    }

    public void deleteCampaigns(Campaign module) {
        repository.deleteCampaignsByModule(module);
    }

    /**
     * primary_event_time, wait_time and nodes are always written. primary_event is written only
     * when the state has one, which is why fromJson reads it as optional.
     */
    private CampaignData toData(CampaignState state) throws JSONException {
        JSONObject json = new JSONObject()
                .put("primary_event_time", state.primaryEventTime)
                .put("wait_time", state.secondaryConditionDuration)
                .put("nodes", toJson(state.pathNodes));
        if (state.primaryEvent != null) {
            json.put("primary_event", new JSONObject().put("name", state.primaryEvent.name)
                    .put("attributes", state.primaryEvent.getAttributes()).put("time", state.primaryEvent.getTime()));
        }
        return new CampaignData(state.module, state.campaignId, json, state.lastUpdatedTime, state.expiryTime);
    }

    /**
     * Recurses into next_nodes, so each node's children are nested inside it. A node held in two
     * parents' sets is written once under each parent.
     */
    private JSONArray toJson(Set<PathEntry> nodes) throws JSONException {
        JSONArray array = new JSONArray();
        for (PathEntry node : nodes) {
            array.put(new JSONObject().put("node_type", node.nodeType.name()).put("event_name", node.eventName)
                    .put("condition", node.conditionAttribute).put("event_type", node.eventType.name())
                    .put("matched", node.hasNodeMatched).put("next_nodes", toJson(node.nextNodes)));
        }
        return array;
    }

    /**
     * expiryTime is not part of the JSON. It is taken from the row and set after the state is
     * built.
     */
    private CampaignState fromData(CampaignData data) throws JSONException {
        CampaignState state = fromJson(data.module, data.campaignId, data.lastUpdatedTime, data.campaignPath);
        state.expiryTime = data.expiryTime;
        return state;
    }

    /**
     * Example: {"primary_event_time":5,"wait_time":60,"nodes":[]} with no primary_event gives a
     * state with a null primary event and an empty path. A missing nodes, primary_event_time or
     * wait_time key throws JSONException.
     */
    private static CampaignState fromJson(Campaign module, String campaignId, long lastUpdatedTime, JSONObject json) throws JSONException {
        JSONObject event = json.optJSONObject("primary_event");
        Event primaryEvent = event == null ? null
                : new Event(event.getString("name"), event.optJSONObject("attributes"), event.getLong("time"), null);
        return new CampaignState(module, campaignId, lastUpdatedTime, fromJson(json.getJSONArray("nodes")),
                json.getLong("primary_event_time"), json.getLong("wait_time"), primaryEvent);
    }

    /**
     * The LinkedHashSet keeps the array's order, so nodes come back in the order they were
     * written. A missing or non-object condition becomes null. node_type and event_type must
     * exactly match the enum constant names.
     */
    private static Set<PathEntry> fromJson(JSONArray array) throws JSONException {
        Set<PathEntry> nodes = new LinkedHashSet<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject node = array.getJSONObject(i);
            nodes.add(new PathEntry(NodeType.valueOf(node.getString("node_type")), node.getString("event_name"),
                    node.optJSONObject("condition"), EventType.valueOf(node.getString("event_type")),
                    fromJson(node.getJSONArray("next_nodes")), node.getBoolean("matched")));
        }
        return nodes;
    }
}
