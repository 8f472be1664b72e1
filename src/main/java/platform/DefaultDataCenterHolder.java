package platform;

/** Reads one user-agent value off the device. */
public interface DefaultDataCenterHolder {
}
