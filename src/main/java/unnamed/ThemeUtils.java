package unnamed;

import com.calrorix.sdk.util.MagicRomUtil;

/**
 * Theme decisions of the CPD page. The new theme is the one of Magic UI 8 and later (transparent
 * status bar, colours from the host's current activity); its themed colours are used only when
 * the theme resources were loaded at plug-in init (ResourceExHelper).
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    public static boolean isNewTheme() {
        return MagicRomUtil.isMagic8HighRom();
    }

    public static boolean isThemeEnabled() {
        return isNewTheme() && ResourceExHelper.resources != null;
    }

    /**
     * The new theme draws the page under a transparent toolbar and status bar.
     */
    public static boolean useTransparentBackground() {
        return isNewTheme();
    }
}
