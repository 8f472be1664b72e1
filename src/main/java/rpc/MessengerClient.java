package rpc;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

/**
 * The one connection of the app to Google Play services' messenger, which numbers its requests
 * with nextRequestId. The messenger is part of the device and is not rebuilt: a request that
 * reaches it here fails as SERVICE_NOT_AVAILABLE.
 */
public final class MessengerClient {
    private static MessengerClient instance;

    public final Context context;
    public int nextRequestId = 1;

    private MessengerClient(Context context) {
        this.context = context;
    }

    public static synchronized MessengerClient getInstance(Context context) {
        if (instance == null) {
            instance = new MessengerClient(context.getApplicationContext());
        }
        return instance;
    }

    public Task<Bundle> send(RpcRequest request) {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
