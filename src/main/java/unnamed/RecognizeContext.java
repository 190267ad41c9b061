package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * State of one recognition: the message text in its successive forms, the chosen recognizers,
 * the rules still to run and the segments found so far. Rule tasks on several threads share one
 * context; lock guards results and pendingTasks.
 */
public class RecognizeContext {
    public final String sender;
    /** The message text as given. */
    public final String text;
    /** Without keepResult an unmatched single-match recognition still returns its built result. */
    public final boolean keepResult;
    /** Runs all rules on the calling thread. */
    public boolean synchronous;
    public String processedText;
    public String normalizedText;
    public String filteredText;
    /** The current text with the spans of regex rules blanked out; same length as originalText. */
    public String maskedText;
    /** The current text before masking, which segment offsets refer to. */
    public String originalText;
    /** The current text when the child recognizer was chosen; rule scopes are looked up in it. */
    public String scopeText;
    public String category;
    public String name;
    public String matchMethod = "";
    public boolean matched;
    public int matchIndex;
    public RecognizerNode recognizer;
    public Processor ruleBase;
    public final ItemCollector collector = new ItemCollector();
    public final ArrayList<Rule> rules = new ArrayList<>();
    public final AtomicInteger ruleCount = new AtomicInteger();
    public final AtomicInteger nextRuleIndex = new AtomicInteger();
    public final ArrayList<SegmentTree> results = new ArrayList<>();
    public final ReentrantLock lock = new ReentrantLock();
    public final Condition finished = lock.newCondition();
    public int pendingTasks;
    /** Trees from the rule tasks are added to the collector in text order of their first segment. */
    public final Comparator<SegmentTree> resultOrder = new Comparator<SegmentTree>() {
        @Override
        public int compare(SegmentTree a, SegmentTree b) {
            SegmentTree.Segment ra = a.root;
            SegmentTree.Segment rb = b.root;
            if (ra == null || rb == null) {
                return ra == null ? (rb == null ? 0 : -1) : 1;
            }
            int result = ra.start - rb.start;
            return result != 0 ? result : ra.end - rb.end;
        }
    };

    public RecognizeContext(String sender, String text, boolean keepResult) {
        this.sender = sender;
        this.text = text;
        this.keepResult = keepResult;
    }

    /** The message text as given. */
    public String getText() {
        return text;
    }

    /**
     * The text the next rule reads: the masked text once a regex rule has run, else the filtered,
     * the normalized or the given text, whichever is set first.
     */
    public String currentText() {
        if (maskedText != null) {
            return maskedText;
        }
        if (filteredText != null) {
            return filteredText;
        }
        return normalizedText != null ? normalizedText : text;
    }

    /**
     * Adds a tree found outside a rule task straight to the collector.
     */
    public void addSegment(SegmentTree tree) {
        lock.lock();
        try {
            collector.add(tree);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Clears what one recognizer pass left behind, before the next child is tried.
     */
    public void reset() {
        flush();
        rules.clear();
        ruleCount.set(0);
        nextRuleIndex.set(0);
        maskedText = null;
        matched = false;
        pendingTasks = 0;
        recognizer = null;
        ruleBase = null;
    }

    /**
     * Drops the collected segments and the pending task results.
     */
    public void flush() {
        lock.lock();
        try {
            results.clear();
            collector.clear();
        } finally {
            lock.unlock();
        }
    }
}
