package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Checks a recognizer adds to the rule engine for one kind of message: whether it takes the
 * message at all (shouldProcess), the text it hands to the rules (process), the segments it keeps
 * before merging (filter) and whether the final segments make a result (accept, by default
 * isResultValid). Nodes get the filter of their kind in forKind.
 */
public abstract class RuleFilter {
    /** Roles that belong to a card bill or its account, never to a plain transaction. */
    public static final String[] FORBIDDEN_KEYWORDS = {"还款", "账单", "积分", "额度", "分期"};

    public final RecognizerNode recognizer;
    public TokenProcessor tokenProcessor;

    public RuleFilter(RecognizerNode recognizer) {
        this.recognizer = recognizer;
        this.tokenProcessor = recognizer == null ? null : recognizer.tokenProcessor;
    }

    /**
     * The filter of the kind of message the node recognises, told by the end of its name; null for
     * other kinds.
     */
    public static RuleFilter forKind(RecognizerNode node) {
        String name = node.name == null ? "" : node.name;
        return name.endsWith("航班提醒") ? new AirplaneRouteFilter(node) : name.endsWith("动账提醒") ? new TransactionValidator(node)
                : name.startsWith("银行_信用卡") ? new BillSmsFilter(node) : name.endsWith("话费账单") ? new BillingFilter(node)
                : name.endsWith("水费账单") ? new BillTableFixer(node) : name.endsWith("余额提醒") ? new SmsBillFilter(node)
                : name.endsWith("流量提醒") ? new DataPlanFilter(node) : name.endsWith("套餐余量") ? new DataPlanParser(node) : null;
    }

    /** Whether the node takes the message (its kind, sender and text) at all. */
    public abstract boolean shouldProcess(String kind, String sender, String text);

    /** The text the rules of the recognizer read. */
    public String process(String text) {
        return text;
    }

    /** Discards or rewrites unwanted segments before they are merged; the answer is not used. */
    public abstract boolean filter(RecognizeContext context, ArrayList<SegmentTree.Segment> segments);

    /** True when the final segments make a valid result. */
    public abstract boolean isResultValid(RecognizeContext context, ArrayList<SegmentTree.Segment> segments);

    /** The check of the final segments the recognizer asks; a filter may add to isResultValid. */
    public boolean accept(RecognizeContext context, ArrayList<SegmentTree.Segment> segments) {
        return isResultValid(context, segments);
    }

    /** The first kept segment of the role, or null. */
    public static SegmentTree.Segment findByRole(String role, List segments) {
        for (Object item : segments) {
            SegmentTree.Segment segment = (SegmentTree.Segment) item;
            if (!segment.isDiscarded() && role.equals(segment.role)) {
                return segment;
            }
        }
        return null;
    }

    /** The kept segments whose role the matcher (exact when null) matches. */
    public static List<SegmentTree.Segment> findAllByRole(List segments, String role, EntryMatcher matcher) {
        List<SegmentTree.Segment> found = new ArrayList<>();
        for (Object item : segments) {
            SegmentTree.Segment segment = (SegmentTree.Segment) item;
            if (!segment.isDiscarded() && (matcher == null ? TokenProcessor.exactMatcher : matcher).matches(segment, role)) {
                found.add(segment);
            }
        }
        return found;
    }

    public static int countRole(String role, List segments) {
        return findAllByRole(segments, role, null).size();
    }

    /** True when a kept segment has one of the roles. */
    public static boolean containsAny(List segments, String... roles) {
        for (String role : roles) {
            if (findByRole(role, segments) != null) {
                return true;
            }
        }
        return false;
    }

    /** True when the text holds one of the characters. */
    public static boolean containsAny(String text, String chars) {
        for (int i = 0; text != null && i < text.length(); i++) {
            if (chars.indexOf(text.charAt(i)) >= 0) {
                return true;
            }
        }
        return false;
    }

    /** Discards every segment of the list and empties it. */
    public static void clearSegments(List segments) {
        for (Object item : segments) {
            ((SegmentTree.Segment) item).discard(9);
        }
        segments.clear();
    }

    /** Discards the segments of the role that hold no digit, such as a deadline of "当前". */
    public static void pruneRole(String role, List segments) {
        for (SegmentTree.Segment segment : findAllByRole(segments, role, null)) {
            if (!segment.text.matches(".*\\d.*")) {
                segment.discard(9);
            }
        }
    }

    /** Adds the text of the first segment of role from to the first of role into, and discards it. */
    public static void mergeInto(List segments, String from, String into) {
        SegmentTree.Segment source = findByRole(from, segments);
        SegmentTree.Segment target = findByRole(into, segments);
        if (source != null && target != null) {
            target.text = target.text + "(" + source.text + ")";
            source.discard(6);
        }
    }

    /** The text as a pattern that matches it literally. */
    public static String escapeRegex(String text) {
        return Pattern.quote(text);
    }

    /**
     * The first kept segment that repeats a role ending in one of the labels (its occurrence is one
     * of those given) while the role is not exempt: two readings of one amount conflict. Null when
     * there is none.
     */
    public static SegmentTree.Segment findMismatch(List segments, int[] occurrences, String[] labels, String[] exempt) {
        for (Object item : segments) {
            SegmentTree.Segment segment = (SegmentTree.Segment) item;
            String role = segment.role.trim();
            boolean repeat = false;
            for (int occurrence : occurrences) {
                repeat |= segment.occurrence == occurrence;
            }
            boolean labelled = false;
            for (String label : labels) {
                labelled |= role.endsWith(label);
            }
            boolean free = false;
            for (String name : exempt) {
                free |= role.equals(name);
            }
            if (!segment.isDiscarded() && repeat && labelled && !free) {
                return segment;
            }
        }
        return null;
    }

    /** True when every '[' of the text is closed by a later ']' before the next '['. */
    public static boolean isBracketed(String text) {
        int open = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '[' ? ++open > 1 : c == ']' && --open < 0) {
                return false;
            }
        }
        return open == 0;
    }

    /** The summary (摘要) a bank adds to a transaction, the text left besides the fixed fields. */
    public static SegmentTree.Segment findRemainder(List segments) {
        return findByRole("摘要", segments);
    }

    /** The first kept segment whose label (the name of its entry) is the given one, or null. */
    public static SegmentTree.Segment findByLabel(String label, List segments) {
        for (Object item : segments) {
            SegmentTree.Segment segment = (SegmentTree.Segment) item;
            if (!segment.isDiscarded() && label.equals(segment.label)) {
                return segment;
            }
        }
        return null;
    }

    public static boolean hasLabel(List segments, String label) {
        return findByLabel(label, segments) != null;
    }
}
