package unnamed;

import android.content.res.Resources;

import java.lang.reflect.Method;

/**
 * Host theme resources, set up once at plug-in INIT: the ROM's ImmersionStyle and ResourcesEx
 * methods found by reflection, the host's resources and theme, and the id of the ROM's magic
 * background drawable (0 when absent). Read only after taking initGate.
 */
public final class ResourceExHelper {
    public static final ExpiringLock initGate = new ExpiringLock("ResourceEx", false);
    public static volatile Method foregroundColorMethod;
    public static volatile Method isDrawableInThemesMethod;
    public static volatile Method getThemeDrawableByNameMethod;
    public static volatile Resources resources;
    public static volatile Resources.Theme theme;
    public static volatile int magicBackgroundId;

    private ResourceExHelper() {
    }
}
