package fontquery;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import fontprovider.ContentQueryWrapper;

/**
 * The font provider's client from API 24 on, which is closed with close().
 */
public final class ApiFontProvider implements ContentQueryWrapper {
    public final ContentProviderClient client;

    public ApiFontProvider(Context context, Uri uri) {
        this.client = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        if (client == null) {
            return null;
        }
        try {
            return client.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            return null;
        }
    }

    @Override
    public void close() {
        if (client != null) {
            client.close();
        }
    }
}
