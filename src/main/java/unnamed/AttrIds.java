package unnamed;

/**
 * Styleable attribute ID arrays.
 */
public final class AttrIds {
    public static final int[] themeAttrs = {
        2130903277, 2130903278, 2130903279, 2130903280, 2130903281, 2130903282, 2130903283
    };

    public static final int[] styleableAttrs = {
        16844082, 16844083, 16844095, 16844143, 16844144, 2130903275, 2130903284, 2130903285,
        2130903286, 2130903719
    };
}
