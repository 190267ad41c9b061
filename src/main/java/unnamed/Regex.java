package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Regex helpers of the recognition rules. Compiled patterns are cached by their source text, and
 * each pattern keeps a small pool of matchers that release() hands back. A pattern that does not
 * compile gives null from compile(), never an exception.
 */
public final class Regex {
    public static final ConcurrentHashMap<String, CompiledPattern> cache = new ConcurrentHashMap<>();

    /**
     * Returns null for null or empty source and for a pattern that fails to compile.
     */
    public static CompiledPattern compile(String source) {
        if (source == null || source.isEmpty()) {
            return null;
        }
        CompiledPattern cached = cache.get(source);
        if (cached != null) {
            return cached;
        }
        try {
            CompiledPattern compiled = new CompiledPattern(Pattern.compile(source));
            CompiledPattern previous = cache.putIfAbsent(source, compiled);
            return previous != null ? previous : compiled;
        } catch (PatternSyntaxException e) {
            IntentHelper.logBls("Regex compile error:" + source + " " + e.getDescription());
            return null;
        }
    }

    /**
     * Whole-text match. A null or empty pattern puts no constraint and gives true; a null text or
     * a pattern that does not compile gives false.
     */
    public static boolean matches(String text, String pattern) {
        if (pattern == null || pattern.isEmpty()) {
            return true;
        }
        CompiledPattern compiled = compile(pattern);
        if (compiled == null || text == null) {
            return false;
        }
        PatternMatcher matcher = compiled.matcher(text);
        try {
            return matcher.matches();
        } finally {
            matcher.release();
        }
    }

    /**
     * True when the pattern is found anywhere in text. A null text, or a pattern that is empty or
     * does not compile, gives false.
     */
    public static boolean find(String text, String pattern) {
        CompiledPattern compiled = compile(pattern);
        if (compiled == null || text == null) {
            return false;
        }
        PatternMatcher matcher = compiled.matcher(text);
        try {
            return matcher.find();
        } finally {
            matcher.release();
        }
    }

    public static final class CompiledPattern {
        public final Pattern pattern;
        public final ArrayDeque<Matcher> pool = new ArrayDeque<>(2);

        public CompiledPattern(Pattern pattern) {
            this.pattern = pattern;
        }

        /** The source of the pattern. */
        public String pattern() {
            return pattern.pattern();
        }

        /**
         * Takes a pooled matcher when one is free, so repeated rule runs do not allocate.
         */
        public PatternMatcher matcher(String text) {
            Matcher m;
            synchronized (pool) {
                m = pool.pollFirst();
            }
            if (m == null) {
                m = pattern.matcher(text);
            } else {
                m.reset(text);
            }
            return new PatternMatcher(this, m);
        }

        /**
         * Drops the pooled matchers, which still refer to the last texts they read.
         */
        public void release() {
            synchronized (pool) {
                pool.clear();
            }
        }
    }

    /**
     * One use of a pattern on one text. matcher is null once released; engine keeps the same
     * matcher for reads after that.
     */
    public static final class PatternMatcher {
        public final CompiledPattern owner;
        public final Matcher engine;
        public Matcher matcher;

        public PatternMatcher(CompiledPattern owner, Matcher matcher) {
            this.owner = owner;
            this.engine = matcher;
            this.matcher = matcher;
        }

        public boolean find() {
            return engine.find();
        }

        public boolean matches() {
            return engine.matches();
        }

        public void reset() {
            engine.reset();
        }

        public int groupCount() {
            return engine.groupCount();
        }

        public String group(int index) {
            return engine.group(index);
        }

        public String group() {
            return engine.group();
        }

        public int start() {
            return engine.start();
        }

        public int start(int group) {
            return engine.start(group);
        }

        public int end() {
            return engine.end();
        }

        public int end(int group) {
            return engine.end(group);
        }

        /**
         * Hands the matcher back to the pattern's pool; a second call does nothing.
         */
        public void release() {
            Matcher m = matcher;
            if (m == null) {
                return;
            }
            matcher = null;
            synchronized (owner.pool) {
                if (owner.pool.size() < 4) {
                    owner.pool.addLast(m);
                }
            }
        }
    }
}
