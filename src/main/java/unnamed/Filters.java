package unnamed;

/**
 * Small text checks used by the action and agreement pages.
 */
public final class Filters {
    private Filters() {
    }

    /** True for a non-null text with at least one character. */
    public static boolean hasContent(CharSequence text) {
        return text != null && text.length() > 0;
    }

    /** The digits of text in their order, e.g. "955-88 1" gives "955881"; null gives "". */
    public static StringBuilder stripNonDigits(CharSequence text) {
        StringBuilder digits = new StringBuilder();
        if (text == null) {
            return digits;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits;
    }

    /** The rule's answer for value (MessageFilterFunction kind 1). */
    public static Object applyRule(String value, FilterRule rule) {
        return rule.apply(value);
    }
}
