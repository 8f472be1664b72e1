package crypto;

import app.codec.CodewordEncoder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.network.ErrorResponse;
import app.network.NetworkRequest;
import app.network.NetworkResponse;
import app.network.SuccessResponse;
import app.config2.SdkInstance;
import app.events.CoreSdkStatus;
import app.push.PushUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import accessibility.AccessibilityData;
import cards.Container;
import cards.Widget;
import ie.ContainerType;
import ie.WidgetType;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
     * with the status code; both carry the answer's text. A 401 to a request that carried a device
     * authorization token is sent once more with the token fetched again in its place.
     */
    public final NetworkResponse execute() throws IOException {
        NetworkRequest request = (NetworkRequest) this.store;
        NetworkResponse response = send(request);
        String sent = request.headers.get(PushUtils.AUTHORIZATION);
        if (sent != null && response instanceof ErrorResponse && ((ErrorResponse) response).responseCode == 401) {
            String token = CoreSdkStatus.getAuthHandler(PushUtils.appContext, (SdkInstance) sdkInstance).getTokenFor(sent.substring("Bearer ".length()));
            if (token != null) {
                request.headers.put(PushUtils.AUTHORIZATION, "Bearer " + token);
                response = send(request);
            }
        }
        return response;
    }

    private static NetworkResponse send(NetworkRequest request) throws IOException {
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

    /** The card template parser role: the template's JSON and the logger its failures go to. */
    public Object payload;

    public Object logger;

    public BitmapRequest(JSONObject payload, Object logger) {
        this.tag = "CardsCore_3.1.0_TemplateParser";
        this.store = null;
        this.payload = payload;
        this.logger = logger;
    }

    /** The card template role: its layout type, its containers and its key-value pairs. */
    public ContainerType templateType;

    public List containers;

    public Map kvPairs;

    public BitmapRequest(ContainerType templateType, ArrayList containers, Map kvPairs) {
        this.tag = "Template";
        this.store = null;
        this.templateType = templateType;
        this.containers = containers;
        this.kvPairs = kvPairs;
    }

    /**
     * Each container holds its widgets in order; a widget type outside WidgetType, or a missing
     * id, type or widgets key, throws. Actions are kept as their JSON objects.
     */
    public final ArrayList parseContainers(JSONArray containerPayload) throws JSONException {
        ArrayList containerList = new ArrayList();
        for (int i = 0; i < containerPayload.length(); i++) {
            JSONObject container = containerPayload.getJSONObject(i);
            JSONArray widgetPayload = container.getJSONArray("widgets");
            ArrayList widgets = new ArrayList();
            for (int j = 0; j < widgetPayload.length(); j++) {
                JSONObject widget = widgetPayload.getJSONObject(j);
                JSONObject accessibility = widget.optJSONObject("accessibility");
                widgets.add(new Widget(widget.getInt("id"), WidgetType.valueOf(widget.getString("type").toUpperCase(Locale.ROOT)),
                        widget.optString("content", null), null, parseActions(widget.optJSONArray("actions")),
                        new AccessibilityData(accessibility != null ? accessibility.optString("text") : null)));
            }
            containerList.add(new Container(container.getLong("id"), container.getString("type"), null, widgets,
                    parseActions(container.optJSONArray("actions"))));
        }
        return containerList;
    }

    private static List parseActions(JSONArray actionPayload) throws JSONException {
        ArrayList actions = new ArrayList();
        for (int i = 0; actionPayload != null && i < actionPayload.length(); i++) {
            actions.add(actionPayload.getJSONObject(i));
        }
        return actions;
    }
}
