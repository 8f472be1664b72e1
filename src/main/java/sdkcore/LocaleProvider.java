/*
 * Holds the analytics code's application context for the whole process; setApplicationContext must
 * run before any lookup.
 */
package sdkcore;

import android.content.Context;

import java.util.Locale;

/** The analytics code's application context, set once at start, and the locale it reports. */
public final class LocaleProvider {
    private static volatile Context applicationContext;

    private LocaleProvider() {
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        // Any lookup before setApplicationContext fails here rather than returning null.
        if (applicationContext == null) throw new IllegalStateException("The SDK has not been initialized");
        return applicationContext;
    }

    public static Locale currentLocale() {
        try {
            return getApplicationContext().getResources().getConfiguration().getLocales().get(0);
        } catch (Exception e) {
            return Locale.getDefault();
        }
    }
}
