package app.core;

import java.util.ArrayList;

/** Stored heartbeats: one per agent and day. */
public interface HeartbeatStore extends HeartbeatState {
    void add(String agent, long time);

    ArrayList<HeartbeatRecord> getHeartbeats();
}
