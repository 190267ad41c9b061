package unnamed;

/**
 * The package whose theme resources the CPD page resolves (set by CpdActivity to its own package).
 */
public final class ThemeConstants {
    public static volatile String packageName;

    private ThemeConstants() {
    }
}
