package fontprovider;

import android.database.Cursor;
import android.net.Uri;

/**
 * A font provider's content provider, queried for the fonts that match a query.
 */
public interface ContentQueryWrapper {
    Cursor query(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
