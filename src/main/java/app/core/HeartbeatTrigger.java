package app.core;

import com.google.android.gms.tasks.Task;

/** Records heartbeats and hands back the encoded header value. */
public interface HeartbeatTrigger {
    Task<?> collectHeartbeatsAsync();

    void flushHeartbeatsAsync();
}
