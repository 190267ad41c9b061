package unnamed;

import java.util.Locale;

public final class AppPreference {
    private AppPreference() {
    }

    /** The current language tag in lower case, e.g. "zh-cn", the key of localized config texts. */
    public static String getLang() {
        return Locale.getDefault().toLanguageTag().toLowerCase(Locale.getDefault());
    }
}
