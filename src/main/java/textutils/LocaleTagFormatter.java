package textutils;

import java.util.Locale;

/** Locale tags in the language_COUNTRY form the prediction paths are keyed by. */
public final class LocaleTagFormatter {
    private LocaleTagFormatter() {
    }

    public static String getLocaleTag(Locale locale) {
        String country = locale.getCountry();
        return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "_" + country;
    }
}
