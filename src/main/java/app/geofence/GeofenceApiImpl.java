/*
 * Sends geofence hits and fetches nearby geofences for one SDK instance. Each call builds a URI
 * from the instance's base address, fills the request's own DefaultParams JSON, sets it as the
 * body wrapped as {"query_params": ...} and executes it through BitmapRequest. Any throwable while
 * building or executing is logged through GeofenceLogger and replaced by ErrorResponse(-100, ""),
 * so the parse step runs even after a network failure. The shared CampaignMeta parser then turns a
 * SuccessResponse into an ObjectPayload, and every other outcome, including parse failures logged
 * through ParserLogger, into ObjectPayloadAlt(null).
 */
package app.geofence;

import android.net.Uri;

import account.Location;

import androidx.fragment.app.g0_2;

import app.cards2.ApiManager;
import app.config2.ObjectPayload;
import app.config2.PayloadValue;
import app.config2.SdkInstance;
import app.config2.ObjectPayloadAlt;
import app.core.logs.DefaultParams;
import app.events.CampaignMeta;
import app.logger.LogDispatcher;
import app.push.PushUtils;
import kotlin.jvm.internal.Intrinsics;

import crypto.BitmapRequest;

import app.sdk.SdkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.network.ErrorResponse;
import app.network.HttpMethod;
import app.network.NetworkRequest;
import app.network.NetworkResponse;
import app.network.SuccessResponse;

import app.location.Geofence;
import app.location.GeofenceFetchRequest;
import app.location.GeofenceHitRequest;
import app.location.GeofenceList;

public final class GeofenceApiImpl implements GeofenceApi {
    public final ApiManager context;
    public final CampaignMeta parser;

    /**
     * Only sdkInstance is null-checked; apiManager is stored as given and supplies the
     * SdkInstance, query params and log tag used by both calls.
     */
    public GeofenceApiImpl(ApiManager apiManager, SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.context = apiManager;
        this.parser = new CampaignMeta(sdkInstance, 3);
    }

    /**
     * Reports a geofence transition; the returned ObjectPayload wraps only the result of
     * CampaignMeta.isValidBody on the response body, and the body is not otherwise read.
     */
    @Override
    public final PayloadValue sendGeofenceHit(GeofenceHitRequest geofenceHit) {
        ApiManager apiManager = this.context;
        SdkInstance sdkInstance = apiManager.sdkInstance;
        NetworkResponse errorResponse;
        try {
            Uri uri = PushUtils.buildBaseUri(sdkInstance).appendEncodedPath("v1/geoFenceHit").build();
            HttpMethod httpMethod = HttpMethod.GET;
            NetworkRequest createRequest = PushUtils.createRequest(uri, sdkInstance, geofenceHit.headers, apiManager.queryParams, SdkUtils.isCacheEnabled);
            DefaultParams requestParams = geofenceHit.requestParams;
            String str = geofenceHit.geoIds;
            // Writes go into the caller's requestParams JSON itself, so geoIds, isForeground,
            // transitionType and push_id stay on that object after the call, and a reused request
            // has them overwritten.
            requestParams.json.put("geoIds", str);
            try {
                JSONObject jSONObject = requestParams.json;
                jSONObject.put("isForeground", geofenceHit.isForeground);
                jSONObject.put("transitionType", geofenceHit.transitionType);
                jSONObject.put("push_id", geofenceHit.pushId);
                createRequest.setBody(new JSONObject().put("query_params", jSONObject));
                createRequest.isRetryable = geofenceHit.retryOnFailure;
                errorResponse = new BitmapRequest(createRequest.build(), sdkInstance).execute();
            } catch (Throwable th) {
                LogDispatcher.log(sdkInstance.logger, 1, th, null, new GeofenceLogger(apiManager, 0), 4);
                errorResponse = new ErrorResponse(-100, "");
            }
        } catch (Throwable th2) {
            LogDispatcher.log(sdkInstance.logger, 1, th2, null, new GeofenceLogger(apiManager, 0), 4);
            errorResponse = new ErrorResponse(-100, "");
        }
        CampaignMeta campaignMeta = this.parser;
        campaignMeta.getClass();
        Intrinsics.checkNotNullParameter(errorResponse, "response");
        try {
            if (errorResponse instanceof SuccessResponse) {
                return new ObjectPayload(CampaignMeta.isValidBody(((SuccessResponse) errorResponse).body));
            }
            if (errorResponse instanceof ErrorResponse) {
                // Any error response, including the -100 one built above, maps to an empty
                // ObjectPayloadAlt.
                return new ObjectPayloadAlt(null);
            }
            // A response that is neither success nor error reaches here; the throw is caught below
            // and also yields ObjectPayloadAlt(null).
            throw new g0_2();
        } catch (Throwable th3) {
            // ParserLogger kind 0 tags this log with the hit-response parser label.
            LogDispatcher.log(campaignMeta.sdkInstance.logger, 1, th3, null, new ParserLogger(campaignMeta, 0), 4);
            return new ObjectPayloadAlt(null);
        }
    }

    /**
     * Fetches geofences around a location; a valid body becomes an ObjectPayload holding a
     * GeofenceList.
     */
    @Override
    public final PayloadValue fetchGeofences(GeofenceFetchRequest geofenceFetchRequest) {
        ApiManager apiManager = this.context;
        SdkInstance sdkInstance = apiManager.sdkInstance;
        NetworkResponse errorResponse;
        try {
            Uri uri = PushUtils.buildBaseUri(sdkInstance).appendEncodedPath("v1/geoFences").build();
            HttpMethod httpMethod = HttpMethod.GET;
            NetworkRequest createRequest = PushUtils.createRequest(uri, sdkInstance, geofenceFetchRequest.headers, apiManager.queryParams, SdkUtils.isCacheEnabled);
            Location location = geofenceFetchRequest.location;
            // Latitude and longitude go into the body as strings from String.valueOf, not as JSON
            // numbers, and as in the hit call they are written into the caller's requestParams
            // JSON.
            String valueOf = String.valueOf(location.latitude);
            DefaultParams requestParams = geofenceFetchRequest.requestParams;
            JSONObject jSONObject = requestParams.json;
            jSONObject.put("lat", valueOf);
            try {
                jSONObject.put("lng", String.valueOf(location.longitude));
                jSONObject.put("isForeground", geofenceFetchRequest.isForeground);
                createRequest.setBody(new JSONObject().put("query_params", jSONObject));
                errorResponse = new BitmapRequest(createRequest.build(), sdkInstance).execute();
            } catch (Throwable th) {
                // GeofenceLogger kind 1 selects the fetchGeofence() label.
                LogDispatcher.log(sdkInstance.logger, 1, th, null, new GeofenceLogger(apiManager, 1), 4);
                errorResponse = new ErrorResponse(-100, "");
            }
        } catch (Throwable th2) {
            LogDispatcher.log(sdkInstance.logger, 1, th2, null, new GeofenceLogger(apiManager, 1), 4);
            errorResponse = new ErrorResponse(-100, "");
        }
        CampaignMeta campaignMeta = this.parser;
        campaignMeta.getClass();
        Intrinsics.checkNotNullParameter(errorResponse, "response");
        try {
            if (errorResponse instanceof SuccessResponse) {
                // A body rejected by isValidBody returns an empty ObjectPayloadAlt without being
                // parsed.
                if (!CampaignMeta.isValidBody(((SuccessResponse) errorResponse).body)) {
                    return new ObjectPayloadAlt(null);
                }
                // A body without a "fencesInfo" array throws here and ends in the catch below as
                // an empty ObjectPayloadAlt.
                JSONArray jSONArray = new JSONObject(((SuccessResponse) errorResponse).body).getJSONArray("fencesInfo");
                ArrayList arrayList = new ArrayList();
                int length = jSONArray.length();
                // Each entry must be a JSON object, otherwise getJSONObject throws and the whole
                // fetch ends as ObjectPayloadAlt(null); entries that parseGeofence maps to null
                // are dropped, so three entries with one returning null give a list of two.
                for (int i = 0; i < length; i++) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                    Intrinsics.checkNotNull(jSONObject2);
                    Geofence geofence = campaignMeta.parseGeofence(jSONObject2);
                    if (geofence != null) {
                        arrayList.add(geofence);
                    }
                }
                return new ObjectPayload(new GeofenceList(arrayList));
            }
            if (!(errorResponse instanceof ErrorResponse)) {
                throw new g0_2();
            }
            return new ObjectPayloadAlt(null);
        } catch (Throwable th3) {
            LogDispatcher.log(campaignMeta.sdkInstance.logger, 1, th3, null, new ParserLogger(campaignMeta, 1), 4);
            return new ObjectPayloadAlt(null);
        }
    }
}
