package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * Notice templates read from the "intent" rule of the QUICK_RELY recognizer.
 */
public final class ComposeConfig {
    /** Result codes of the helper recognizers, which never get a composed notice. */
    public static final List<String> EXCLUDED_CODES = Arrays.asList("QUICK_RELY", "ADDRESS", "0EFF76FF");
    public List<CodeTemplate> templates;
}
