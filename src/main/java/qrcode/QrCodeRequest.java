/*
 * Sends a single QR code request through the base request flow and turns the outcome into one call
 * on QrCodeCallback. A byte-array body goes to onSuccess, and any other body or a failure goes to
 * onFailure.
 */
package qrcode;

import android.content.Context;

import core.BaseRequest;
import core.BranchRequest;
import core.NetworkResponse;

import org.json.JSONObject;

/** Asks the link service for a QR code image of a link; the answer goes to callback. */
public final class QrCodeRequest extends BaseRequest {
    public final QrCodeCallback callback;

    public QrCodeRequest(JSONObject request, Context context, QrCodeCallback callback) {
        super(context, 0);
        this.callback = callback;
        // The callback is assigned before finalizePayload runs, so the request already carries the
        // caller's JSON when the constructor returns.
        finalizePayload(request);
    }

    @Override
    public boolean handleErrors() {
        return false;
    }

    @Override
    public int getRequestAction() {
        return 3;
    }

    @Override
    public void clearCallbacks() {
    }

    @Override
    public void onRequestSucceeded(NetworkResponse response, BranchRequest branchRequest) {
        // Only a byte array counts as an image. Any other body, including null, is reported with
        // the response's status code.
        if (response.data instanceof byte[]) {
            callback.onSuccess((byte[]) response.data);
        } else {
            callback.onFailure(response.statusCode, "The answer holds no QR code image");
        }
    }

    @Override
    public void handleFailure(int errorCode, String errorMessage) {
        callback.onFailure(errorCode, errorMessage);
    }

    /**
     * Retry and persistence both answer false, so the callback's one answer is the only outcome of
     * this request.
     */
    @Override
    public boolean shouldRetryOnFail() {
        return false;
    }

    @Override
    public boolean isPersistable() {
        return false;
    }
}
