package unnamed;

import java.util.ArrayList;

/**
 * Checks a recognizer adds to the rule engine: the text it hands to the rules (process), the
 * segments it keeps before merging (filter) and whether the final segments make a result
 * (accept).
 */
public abstract class RuleFilter {
    public final Recognizer2 recognizer;
    public TokenProcessor tokenProcessor;

    public RuleFilter(Recognizer2 recognizer) {
        this.recognizer = recognizer;
        this.tokenProcessor = recognizer == null ? null : recognizer.tokenProcessor;
    }

    /** The text the rules of the recognizer read. */
    public abstract String process(String text);

    /** Discards unwanted segments; false when nothing usable is left. */
    public abstract boolean filter(RecognizeContext context, ArrayList segments);

    /** True when the final segments make a valid result. */
    public abstract boolean accept(RecognizeContext context, ArrayList segments);
}
