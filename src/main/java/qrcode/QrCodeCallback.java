package qrcode;

import core.BranchRequest;

import java.util.Map;

import org.json.JSONObject;

import results.PendingResult;

/**
 * Answers a QR code request of the Dart side: on success the code's image is kept for the request
 * (without its creation time, so that the same content finds it again) and sent as "result"; on
 * failure the error code and message are sent. helper is the settings that made the request.
 */
public final class QrCodeCallback {
    public final Object helper;
    public final Map<String, Object> requestBody;
    public final PendingResult pendingResult;

    public QrCodeCallback(Object helper, Map<String, Object> requestBody, PendingResult pendingResult) {
        this.helper = helper;
        this.requestBody = requestBody;
        this.pendingResult = pendingResult;
    }

    public void onSuccess(byte[] image) {
        JSONObject request = new JSONObject(requestBody);
        JSONObject data = request.optJSONObject("data");
        if (data != null) {
            data.remove("$creation_timestamp");
        }
        BranchRequest branchRequest = BranchRequest.getInstance();
        if (branchRequest != null) {
            branchRequest.qrCodeCache.entries.clear();
            branchRequest.qrCodeCache.entries.put(request, image);
        }
        pendingResult.response.put("success", Boolean.TRUE);
        pendingResult.response.put("result", image);
        pendingResult.result.success(pendingResult.response);
    }

    public void onFailure(int errorCode, String errorMessage) {
        pendingResult.response.put("success", Boolean.FALSE);
        pendingResult.response.put("errorCode", String.valueOf(errorCode));
        pendingResult.response.put("errorMessage", errorMessage);
        pendingResult.result.success(pendingResult.response);
    }
}
