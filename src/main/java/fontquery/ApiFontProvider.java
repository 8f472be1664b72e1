package fontquery;

import android.content.Context;
import android.net.Uri;

import contentquery.PlatformFontProvider;

/**
 * The font provider's client from API 24 on: queried as below it, but closed with close().
 */
public final class ApiFontProvider extends PlatformFontProvider {
    public ApiFontProvider(Context context, Uri uri) {
        super(context, uri);
    }

    @Override
    public void close() {
        if (client != null) {
            client.close();
        }
    }
}
