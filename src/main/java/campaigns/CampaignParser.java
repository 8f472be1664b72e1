/*
 * Declares one parse method for each campaign or upload request type, each returning a
 * PayloadValue. The first three declare JSONException, and parseCampaignPayload also declares
 * ApiException. The last three declare no checked exception.
 */
package campaigns;

import app.config2.PayloadValue;

import errors.ApiException;

import org.json.JSONException;

import requests.CampaignMetaRequest;
import requests.CampaignRequest;
import requests.CampaignsRequest;
import requests.TestCampaignRequest;

import uploads.InAppEventsRequest;

public interface CampaignParser {
    PayloadValue parseCampaignMeta(CampaignMetaRequest request) throws JSONException;

    PayloadValue parseCampaignsPayload(CampaignsRequest request) throws JSONException;

    /**
     * This is the only method here that declares ApiException, so callers must handle it on top of
     * JSONException.
     */
    PayloadValue parseCampaignPayload(CampaignRequest request) throws JSONException, ApiException;

    PayloadValue parseTestCampaign(TestCampaignRequest request);

    PayloadValue parseUploadStats(CampaignRequest request);

    PayloadValue parseInAppEvents(InAppEventsRequest request);
}
