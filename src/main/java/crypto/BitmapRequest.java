package crypto;

import app.codec.CodewordEncoder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.network.ErrorResponse;
import app.network.NetworkRequest;
import app.network.NetworkResponse;
import app.network.SuccessResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import taskmanager.LogMessageSupplier;

import util.threads.NamedThreadFactory;

/**
 * Several roles under one name. The executor role runs a TaskHandler's tasks on threads from the
 * given factory.
 */
public final class BitmapRequest {

    public final Object tag;

    public final Object store;

    /** The campaign role: a campaign's id, name and context, as handed to the app with its data. */
    public String campaignId;

    public String campaignName;

    public Object campaignContext;

    /** The instance that the REST and asset-download roles work for. */
    public Object sdkInstance;

    public BitmapRequest(Object campaignContext, String campaignId, String campaignName) {
        this.tag = "CampaignData";
        this.store = null;
        this.campaignContext = campaignContext;
        this.campaignId = campaignId;
        this.campaignName = campaignName;
    }

    public BitmapRequest(NamedThreadFactory factory) {
        this.tag = "Core_TaskExecutorImpl";
        this.store = Executors.newCachedThreadPool(factory);
    }

    /**
     * The REST client role: sends one built request.
     */
    public BitmapRequest(NetworkRequest request, Object sdkInstance) {
        this.tag = "Core_RestClient";
        this.store = request;
        this.sdkInstance = sdkInstance;
    }

    /**
     * Sends the request's JSON body and answers a SuccessResponse for 2xx, else an ErrorResponse
     * with the status code; both carry the answer's text.
     */
    public final NetworkResponse execute() throws IOException {
        NetworkRequest request = (NetworkRequest) this.store;
        HttpURLConnection connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(request.method.name());
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            Object body = request.payload != null ? request.payload : request.body;
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    stream.transferTo(text);
                }
            }
            String answer = text.toString(StandardCharsets.UTF_8.name());
            return code >= 200 && code < 300 ? new SuccessResponse(answer) : new ErrorResponse(code, answer);
        } finally {
            connection.disconnect();
        }
    }

    public final void execute(Runnable runnable) {
        CodewordEncoder.log(0, null, null, new LogMessageSupplier(this, 1), 7);
        ((ExecutorService) this.store).execute(runnable);
    }

    public final void submit(Runnable runnable) {
        CodewordEncoder.log(0, null, null, new LogMessageSupplier(this, 0), 7);
        ((ExecutorService) this.store).submit(runnable);
    }
}
