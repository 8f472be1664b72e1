package b9;

/** A condition that the device must meet before a scheduled upload runs. */
public enum d_2 {
    DEVICE_IDLE
}
