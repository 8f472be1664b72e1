/*
 * Sends one JSON POST through HttpURLConnection and parses the reply body as a JSONObject; I/O and
 * JSON failures turn into a null result.
 */
package network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/** Posts a JSON request, signed with the app's key, to the link service. */
public final class BranchClient {
    /** Returns the answer's JSON, or null when the request fails. */
    public JSONObject post(String url, String endpoint, String key, JSONObject payload) {
        try {
            // This changes the caller's payload object, so the key stays in it after the call.
            payload.put("branch_key", key);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(payload.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // For an error status, HttpURLConnection throws IOException here, so such replies also
            // give null.
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(body);
            }
            // A body that is not one JSON object throws JSONException, which also gives null.
            return new JSONObject(body.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}
