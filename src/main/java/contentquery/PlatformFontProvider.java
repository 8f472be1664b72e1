/*
 * Queries a content provider through one unstable client acquired at construction; a missing
 * provider or a remote failure makes query return null, and close releases the client.
 */
package contentquery;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import fontprovider.ContentQueryWrapper;

/**
 * The font provider's client below API 24, which is let go with release().
 */
public class PlatformFontProvider implements ContentQueryWrapper {
    public final ContentProviderClient client;

    public PlatformFontProvider(Context context, Uri uri) {
        // Null when no provider matches the uri; being unstable, the client reports a provider
        // crash as an exception rather than ending this process.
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
            client.release();
        }
    }
}
