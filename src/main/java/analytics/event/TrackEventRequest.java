/*
 * Builds the JSON body for a named event: the name, then `custom_data` and `event_data` when they
 * are non-empty, then every attribute entry at top level, then a `content_items` array. The object
 * is stored through `setPayload` and always passed to `finalizePayload`. The remaining overrides
 * only answer fixed values: action code 3, retry on failure and persistable. Their success,
 * failure and callback hooks do nothing.
 */
package analytics.event;

import android.content.Context;

import content.ContentItem;

import core.BranchRequest;
import core.NetworkResponse;
import core.BundleKey;
import core.BaseRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;

public final class TrackEventRequest extends BaseRequest {
    public TrackEventRequest(
            Context context,
            int requestId,
            String eventName,
            HashMap<String, Object> attributes,
            JSONObject eventData,
            JSONObject allEventData,
            List<ContentItem> contentItems) {
        super(context, requestId);
        JSONObject eventPayload = new JSONObject();
        try {
            BundleKey tokenKey = BundleKey.RandomizedBundleToken;
            eventPayload.put("name", eventName);
            // Empty objects are left out rather than sent as `{}`.
            if (allEventData.length() > 0) {
                eventPayload.put("custom_data", allEventData);
            }
            if (eventData.length() > 0) {
                eventPayload.put("event_data", eventData);
            }
            // Attributes are written after `name`, `custom_data` and `event_data`, so an attribute
            // with one of those keys replaces the earlier value.
            if (attributes.size() > 0) {
                Iterator<Map.Entry<String, Object>> iterator = attributes.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    eventPayload.put(entry.getKey(), entry.getValue());
                }
            }
            if (contentItems.size() > 0) {
                JSONArray contentItemsArray = new JSONArray();
                BundleKey contentTokenKey = BundleKey.RandomizedBundleToken;
                // The array is attached before it is filled; it is the same object, so the items
                // added below still end up in the payload.
                eventPayload.put("content_items", contentItemsArray);
                for (ContentItem contentItem : contentItems) {
                    contentItemsArray.put(contentItem.toJson());
                }
            }
            // This calls the override below, so the object also passes through
            // `settings.addValues`.
            setPayload(eventPayload);
        } catch (JSONException e) {
            // If a put fails, `setPayload` is skipped. `finalizePayload` still receives whatever
            // fields were already written.
            Logger2.logException(e, new StringBuilder("Caught JSONException "));
        }
        finalizePayload(eventPayload);
    }
    @Override
    public final boolean handleErrors() {
        return false;
    }
    @Override
    public final int getRequestAction() {
        return 3;
    }
    @Override
    public final void clearCallbacks() {
    }
    @Override
    public final void onRequestSucceeded(NetworkResponse response, BranchRequest branchRequest) {
    }
    @Override
    public final void handleFailure(int errorCode, String errorMessage) {
    }
    @Override
    public final boolean shouldRetryOnFail() {
        return true;
    }
    @Override
    public final void setPayload(JSONObject targetJSON) throws JSONException {
        super.setPayload(targetJSON);
        // The base class stores the object first, and then `settings` adds its values into that
        // same object.
        settings.addValues(targetJSON);
    }
    @Override
    public final boolean isPersistable() {
        return true;
    }
}
