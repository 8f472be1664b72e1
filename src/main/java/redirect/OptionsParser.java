/*
 * Checks whether any installed activity answers a VIEW intent for the redirect URI.
 */
package redirect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Tells whether an app activity opens a redirect URI from the browser. */
public final class OptionsParser {
    private OptionsParser() {
    }

    public static boolean hasHandler(Context context, String redirectUri) {
        // A null URI has no handler, so the method returns false before Uri.parse is reached.
        if (redirectUri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUri));
        // Both categories are required, so only activities that accept links opened from a browser
        // match.
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
