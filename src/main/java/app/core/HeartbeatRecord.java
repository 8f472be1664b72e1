package app.core;

import java.util.List;

/** The days on which one agent sent a heartbeat. */
public final class HeartbeatRecord {
    public final String agent;
    public final List<String> dates;

    public HeartbeatRecord(String agent, List<String> dates) {
        this.agent = agent;
        this.dates = dates;
    }
}
