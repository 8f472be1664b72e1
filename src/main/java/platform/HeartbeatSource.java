package platform;

/** Gives the agent tag that a heartbeat is recorded under. */
public interface HeartbeatSource {
    String getHeartbeatTag();
}
