package unnamed;

/**
 * Process-wide settings of the marmot resource parsers.
 */
public final class MarmotSettings {
    /** Lowest rule weight a marmot build keeps; Integer.MIN_VALUE keeps every rule. */
    public static volatile int threshold = Integer.MIN_VALUE;
}
