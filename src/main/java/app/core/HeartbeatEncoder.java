/*
 * A Callable over one HeartbeatController whose kind picks its job: kind 0 drains the stored
 * heartbeats into a compressed text payload, and any other kind records a heartbeat for the
 * current time. Both jobs lock the controller, so a drain and an add never interleave.
 */
package app.core;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import platform.HeartbeatSource;

public final class HeartbeatEncoder implements Callable {
    public final int kind;
    public final HeartbeatController controller;

    public HeartbeatEncoder(
            HeartbeatController heartbeatController, int i) {
        this.kind = i;
        this.controller = heartbeatController;
    }

    /**
     * Adds the heartbeat provider's tag, with the current time in milliseconds, to the
     * controller's store.
     */
    private final void storeHeartbeat() {
        HeartbeatController heartbeatController = this.controller;
        synchronized (heartbeatController) {
            HeartbeatStore heartbeatStore = (HeartbeatStore) heartbeatController.store.get();
            long currentTimeMillis = System.currentTimeMillis();
            heartbeatStore.add(((HeartbeatSource) heartbeatController.heartbeatProvider.get()).getHeartbeatTag(), currentTimeMillis);
        }
    }

    @Override
    public final Object call() throws IOException, JSONException {
        switch (this.kind) {
            case 0:
                {
                    HeartbeatController heartbeatController = this.controller;
                    synchronized (heartbeatController) {
                        HeartbeatStore heartbeatStore = (HeartbeatStore) heartbeatController.store.get();
                        ArrayList heartbeats = heartbeatStore.getHeartbeats();
                        // The store is cleared while the lock is still held, so no heartbeat can
                        // be added between reading and clearing.
                        heartbeatStore.clear();
                        JSONArray array = new JSONArray();
                        for (int i = 0; i < heartbeats.size(); i++) {
                            HeartbeatRecord record = (HeartbeatRecord) heartbeats.get(i);
                            JSONObject object = new JSONObject();
                            object.put("agent", record.agent);
                            object.put("dates", new JSONArray(record.dates));
                            array.put(object);
                        }
                        JSONObject payload = new JSONObject();
                        payload.put("heartbeats", array);
                        // The payload is {"heartbeats": [...], "version": "2"}; an empty store
                        // still gives a payload, with an empty heartbeats array.
                        payload.put("version", "2");
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        // 11 = URL_SAFE | NO_WRAP | NO_PADDING
                        try (Base64OutputStream base64 = new Base64OutputStream(output, 11);
                             OutputStream gzip = new GZIPOutputStream(base64)) {
                            // Bytes go from JSON text to UTF-8, then gzip, then Base64; closing
                            // the resources in reverse order writes the gzip trailer into the
                            // Base64 stream before that stream ends.
                            gzip.write(payload.toString().getBytes("UTF-8"));
                        }
                        // The output is read only after both streams have closed, since before
                        // that the encoded text is incomplete.
                        return output.toString("UTF-8");
                    }
                }
            default:
                storeHeartbeat();
                // Recording yields no value, so this branch returns null.
                return null;
        }
    }
}
