package installations;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.UUID;

/**
 * This app installation's id, made on the device once and kept; the auth token would come from the
 * installations server, which is not run here, so asking for it fails.
 */
public final class InstallationsClient implements InstallationsApi {
    public final Context context;

    public InstallationsClient(Context context) {
        this.context = context;
    }

    @Override
    public synchronized Task<String> getId() {
        SharedPreferences preferences = context.getSharedPreferences("installations", Context.MODE_PRIVATE);
        String id = preferences.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("id", id).apply();
        }
        return Tasks.forResult(id);
    }

    @Override
    public Task<InstallationToken> getToken() {
        return Tasks.forException(new IOException("No installations server is available"));
    }
}
