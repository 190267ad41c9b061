package unnamed;

import java.util.regex.Pattern;

/**
 * The link patterns LinkFinder compiles from its hidden pattern texts. A pattern that could not be
 * compiled stays null and fallback is used instead; fallback matches nothing, so that link type
 * is then not marked.
 */
public final class LinkPatterns {
    public static Pattern webUrl;
    public static Pattern email;
    public static Pattern phone;
    public static final Pattern fallback = Pattern.compile("(?!)");
}
