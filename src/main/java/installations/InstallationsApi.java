package installations;

import com.google.android.gms.tasks.Task;

/** This app installation's id, and its auth token from the installations server. */
public interface InstallationsApi {
    Task<String> getId();

    Task<InstallationToken> getToken();
}
