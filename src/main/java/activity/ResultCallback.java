package activity;

/** Receives an activity's result, such as whether a runtime permission was granted. */
public interface ResultCallback {
    void handlePermissionResult(Object result);
}
