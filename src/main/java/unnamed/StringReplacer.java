package unnamed;

import java.util.regex.Matcher;

/**
 * Replaces every match of pattern by replacement; a pattern that does not compile leaves the
 * text unchanged.
 */
public final class StringReplacer {
    public final String pattern;
    public final String replacement;

    public StringReplacer(String pattern, String replacement) {
        this.pattern = pattern;
        this.replacement = replacement == null ? "" : replacement;
    }

    public String replace(String text) {
        Regex.CompiledPattern compiled = Regex.compile(pattern);
        if (compiled == null || text == null) {
            return text;
        }
        Regex.PatternMatcher matcher = compiled.matcher(text);
        try {
            return matcher.engine.replaceAll(Matcher.quoteReplacement(replacement));
        } finally {
            matcher.release();
        }
    }
}
