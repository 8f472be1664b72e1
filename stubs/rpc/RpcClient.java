// Stand-in for Google Play services' messaging service on the device (a device service, not rebuilt):
// a registration request that reaches it fails as SERVICE_NOT_AVAILABLE.
package rpc;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

import servicemeta.ServiceMetadata;

/**
 * Sends registration requests to Google Play services' messaging service. That service is part of
 * the device and is not rebuilt: a request that reaches it here fails as SERVICE_NOT_AVAILABLE.
 * sequence counts the clients made.
 */
public final class RpcClient {
    public static int sequence;

    public final Context context;
    public final ServiceMetadata metadata;

    public RpcClient(Context context) {
        this.context = context;
        this.metadata = new ServiceMetadata(context);
        synchronized (RpcClient.class) {
            sequence++;
        }
    }

    public Task<Bundle> send(Bundle request) {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
