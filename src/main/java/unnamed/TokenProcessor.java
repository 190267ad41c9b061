/*
 * Post-processes the segments of a SegmentTree using per-role rules and named dictionaries that
 * Gson deserializes. processTokens walks the segments and finds a Rule for each role with its
 * trailing digits dropped. It trims and rewrites the text, discards segments that fail the length,
 * exclusion or trigger checks, may prepend a segment built from a dictionary lookup, and sets each
 * survivor's order from orderedKeys. applyLookups queues loading of unready dictionaries and
 * extractors on the context's executor and attaches tables to global dictionary types, while
 * releaseDictionaries unloads them. processTokens and applyLookups both do nothing until markReady
 * has set the volatile ready flag.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import com.google.gson.annotations.SerializedName;

public final class TokenProcessor implements Processor {

    /**
     * True only when the token and its role are non-null and the role equals t exactly.
     */
    public static final EntryMatcher<SegmentTree.Segment, String> exactMatcher = new EntryMatcher<SegmentTree.Segment, String>() {
        @Override
        public final boolean matches(SegmentTree.Segment token, String t) {
            return token != null && token.role != null && token.role.equals(t);
        }
    };

    /**
     * Substring variant of exactMatcher: role "phone2" matches t "phone", but a null token or null
     * role never matches.
     */
    public static final EntryMatcher<SegmentTree.Segment, String> containsMatcher = new EntryMatcher<SegmentTree.Segment, String>() {
        @Override
        public final boolean matches(SegmentTree.Segment token, String t) {
            return token != null && token.role != null && token.role.contains(t);
        }
    };

    /**
     * Plain alternation of three literal words with no anchors, so any one of them anywhere
     * satisfies a find.
     */
    public static final Regex.CompiledPattern stopPattern = Regex.compile("手机号|时间|客户");
    /**
     * Anchored time pattern: an optional parenthesised weekday, an optional part-of-day word, a
     * one- or two-character hour in digits or Chinese numerals, then one of ':', '时', '点' or a
     * literal '?', then optional minutes and '分'. "10:30" and "下午3点20分" both match from the start.
     */
    public static final Regex.CompiledPattern timePattern = Regex.compile("^(?:\\(下?(?:周|星期)[一二三四五六日]\\))?(?:早上|上午|中午|下午|傍晚|晚上)?[0-9一二三四五六七八九十]{1,2}[:时点?](?:[0-9一二三四五六七八九十]{1,2})?分?");

    /**
     * Ascending by end offset, so a segment ending at 4 sorts before one ending at 9.
     */
    public static final Comparator endComparator = new Comparator() {
        @Override
        public final int compare(Object _lhs, Object _rhs) {
            SegmentTree.Segment lhs = (SegmentTree.Segment) _lhs;
            SegmentTree.Segment rhs = (SegmentTree.Segment) _rhs;
            return lhs.end - rhs.end;
        }
    };

    /**
     * Shorter effective spans come first, with ties broken by trimmed text length, then level,
     * then start. Segments lacking a range fall back to an overlap test and then to end offsets.
     */
    public static final Comparator spanComparator = new Comparator() {
        @Override
        public final int compare(Object _lhs, Object _rhs) {
            SegmentTree.Segment lhs = (SegmentTree.Segment) _lhs;
            SegmentTree.Segment rhs = (SegmentTree.Segment) _rhs;
            int result;
            int lhsPos;
            int rhsPos;
            // The effective span is end - start - padding. Start 0, end 5, padding 1 gives 4,
            // which sorts before start 2, end 8, padding 0 (6); the comparison returns -2.
            if (lhs.hasRange() && rhs.hasRange()) {
                result = lhs.end - lhs.start - lhs.padding - (rhs.end - rhs.start - rhs.padding);
                if (result == 0) {
                    result = lhs.text.length() - lhs.padding - (rhs.text.length() - rhs.padding);
                }
                if (result == 0) {
                    result = lhs.level - rhs.level;
                }
                if (result != 0) {
                    return result;
                }
                lhsPos = lhs.start;
                rhsPos = rhs.start;
            } else {
                // Without full ranges, overlapping segments put the longer text first; otherwise
                // the earlier end sorts first.
                if (lhs.overlaps(rhs) || rhs.overlaps(lhs)) {
                    return rhs.text.length() - lhs.text.length();
                }
                lhsPos = lhs.end;
                rhsPos = rhs.end;
            }
            result = lhsPos - rhsPos;
            return result;
        }
    };

    /**
     * Two distinct anonymous objects whose only property is identity; each equals only itself.
     */
    public static final Object typeMarker = new Object() {};
    public static final Object otherTypeMarker = new Object() {};

    /**
     * Per-role rules read from the JSON key "postProcessors"; collectPostProcessors merges them
     * with those of the owner chain.
     */
    @SerializedName("postProcessors")
    private Map<String, Rule> postProcessors;

    /**
     * Named dictionaries that applyLookups loads from context.tag, or from the model's dict
     * directory when the tag is empty; findDictionary searches them first.
     */
    @SerializedName("dictionary")
    private Map<String, DictionaryBase> dictionary;

    /**
     * Extraction entries. setAllExtractData derives needsRules from them, and markReady requires
     * each one to be non-null.
     */
    @SerializedName("allExtractData")
    private List<unnamed.Rule> allExtractData;

    /**
     * Dictionaries that applyLookups attaches to registered surname-matching DictType entries
     * rather than loading; findDictionary searches them second.
     */
    @SerializedName("table")
    private Map<String, DictionaryBase> table;

    /**
     * Extractor dictionaries that applyLookups loads from context.nlpPath; findDictionary searches
     * them last.
     */
    @SerializedName("nlp_extractor")
    private Map<String, DictionaryBase> nlpExtractor;

    /**
     * Rule index read by findPostProcessor. Being transient, Gson leaves it out, and while it is
     * null or empty every lookup yields null.
     */
    public transient Map<String, Rule> processorIndex;
    /**
     * Set by setAllExtractData when an enabled entry has type 2, 3, 4 or 5; nothing in this class
     * clears it.
     */
    public transient boolean needsRules;
    /**
     * Written by markReady and read by applyLookups and processTokens, which return early while it
     * is false; volatile makes the write visible across threads.
     */
    public transient volatile boolean ready;
    public ArrayList<String> suffixes;
    public ArrayList<String> pending;
    public ArrayList<String> replacements;
    /**
     * The owner's parent supplies inherited post-processors, and processTokens hands the owner to
     * dictionary matching and lookups.
     */
    public transient RecognizerNode owner;
    /**
     * A surviving segment's minOrder becomes its role's index here: role "phone" in [name, phone]
     * gives 1.
     */
    public ArrayList<String> orderedKeys;
    public ArrayList<String> stopWords;

    /**
     * Default word-length bounds of 2 and 35; because they are not transient, they take part in
     * Gson serialization.
     */
    public int minWordLen = 2;
    public int maxWordLen = 35;

    /**
     * Lookup target of a Rule: first names the dictionary passed to findDictionary, and second
     * goes with the lookup result into a new segment.
     */
    public static final class DictReference {
        public String first;
        public String second;
    }

    public final transient TextComparator textComparator = new TextComparator();

    public final transient PositionComparator positionComparator = new PositionComparator();

    public final transient NumericComparator numericComparator = new NumericComparator();

    /**
     * A parsed test holding its kind, target, argument, name and whether its outcome is inverted.
     */
    public static final class Condition {
        public final String kind;
        public final String target;
        public final String argument;
        public final String name;
        public final boolean inverted;

        public Condition(String kind, String target, String argument, String name, int source, boolean inverted) {
            this.kind = kind;
            this.target = target;
            this.argument = argument;
            this.name = name;
            this.inverted = inverted;
        }

        // op[0] '!' negates; op[1] 'R'/'r' is a regex on the rest, 'S'/'s' a list of
        // start/end/middle/contains tests on arg joined by '|' or '&'
        public static boolean evaluate(String op, String value, String arg) {
            boolean result = false;
            // A null op or value yields false even with '!'. Otherwise op needs at least two
            // characters: a negation slot and a form letter.
            if (op != null && value != null) {
                boolean invert = op.charAt(0) == '!';
                char code = op.charAt(1);
                boolean matched = false;
                // Regex form: value is tested against everything after the two-character prefix,
                // so op "!R[0-9]+" is true for value "abc".
                if (code == 'R' || code == 'r') {
                    matched = Regex.matches(value, op.substring(2));
                } else if (code == 'S' || code == 's') {
                    // Terms start at index 2. Each term is a letter, an optional count, and a '|'
                    // or '&' before the next term.
                    int max = op.length();
                    int i = 2;
                    char prevOp = 0;

                    terms:
                    while (i < max) {
                        int next = i + 1;
                        char op2 = op.charAt(i);
                        int end;
                        boolean partial;
                        // A 'C' term takes no count and tests whether value contains the whole of
                        // arg.
                        if (op2 == 'C' || op2 == 'c') {
                            partial = value.contains(arg);
                            end = next;
                        } else if (op2 == 's' || op2 == 'S'
                                || op2 == 'e' || op2 == 'E'
                                || op2 == 'm' || op2 == 'M') {
                            // Digits after s, e or m count characters of arg. s compares value's
                            // start with arg's first cnt, e compares value's end with arg's last
                            // cnt, and m searches value for arg's first cnt.
                            end = next;
                            while (end < max) {
                                if (!Character.isDigit(op.charAt(end))) {
                                    break;
                                }
                                end++;
                            }

                            int cnt;
                            // A missing count becomes arg's length. Any count not smaller than
                            // arg's length stops evaluation with matched false, before '!' is
                            // applied.
                            if (next < end) {
                                cnt = Integer.parseInt(op.substring(next, end));
                            } else {
                                cnt = arg.length();
                            }

                            if (cnt >= arg.length()) {
                                matched = false;
                                break terms;
                            }

                            if (op2 == 's' || op2 == 'S') {
                                partial = value.startsWith(arg.substring(0, cnt));
                            } else if (op2 == 'e' || op2 == 'E') {
                                partial = value.endsWith(arg.substring(arg.length() - cnt));
                            } else {
                                partial = value.contains(arg.substring(0, cnt));
                            }
                        } else {
                            // Any other term letter also stops evaluation with matched false.
                            matched = false;
                            break terms;
                        }

                        // Terms fold strictly left to right with no precedence, so "a|b&c" is
                        // evaluated as (a|b)&c.
                        if (prevOp != 0) {
                            if (prevOp == '|') {
                                partial = matched || partial;
                            } else {
                                partial = matched && partial;
                            }
                        }

                        matched = partial;
                        if (end < max) {
                            i = end + 1;
                            prevOp = op.charAt(end);
                            // A character other than '|' or '&' after a term stops evaluation with
                            // matched false.
                            if (prevOp != '|' && prevOp != '&') {
                                matched = false;
                                break terms;
                            }
                        } else {
                            i = end;
                        }
                    }
                } else {
                    matched = false;
                }

                // Exclusive-or with the '!' flag. For op "!Ss2|e3", value "abcxyz" and arg
                // "abqxyz", s2 matches "ab" and e3 matches "xyz", so matched is true and the
                // result is false.
                result = invert != matched;
            }
            return result;
        }
    }

    /**
     * One entry of a post-processor's "constraintKeyList": segments under key are chained in
     * order, joined by separator. previousPattern and nextPattern are Condition ops tested
     * against the neighbouring value.
     */
    public static final class Condition2 {
        public final String key;
        public final String previousPattern;
        public final String nextPattern;
        public final String separator;
        public final int distance;
        public final boolean required;

        public Condition2(String key, String previousPattern, String nextPattern, String separator, int distance, boolean required) {
            this.key = key;
            this.previousPattern = previousPattern;
            this.nextPattern = nextPattern;
            this.separator = separator;
            this.distance = distance;
            this.required = required;
        }

        /**
         * Tests value against op with other as the argument, as Condition.evaluate does.
         */
        public static boolean check(String op, String value, String other) {
            return Condition.evaluate(op, value, other);
        }
    }

    /**
     * The label of a derived segment: a '*' in label stands for the segment key, and a missing
     * label is the key itself.
     */
    public final String resolveLabel(String label, String key) {
        if (StringUtil.isEmpty(label)) {
            return key;
        }
        // Label "*_name" with key "phone" gives "phone_name"; with a null key the label comes back
        // unchanged, '*' included.
        return key != null && label.indexOf('*') >= 0 ? label.replace("*", key) : label;
    }

    /**
     * Queues background loads for unready dictionaries and extractors, and binds tables to
     * registered DictType entries. It returns at once until markReady has run. The loads run on
     * context.executor, so they may still be in progress when this returns.
     */
    public final void applyLookups(PhoneRecognizer context) {
        if (!ready) {
            return;
        }

        if (dictionary != null) {
            String basePath;
            // context.tag takes priority as the base path; the model's dict subdirectory is used
            // only when the tag is empty.
            if (!StringUtil.isEmpty(context.tag)) {
                basePath = context.tag;
            } else {
                basePath = ServiceRespMapper.appendTwoStrings(new StringBuilder().append(context.modelDir), File.separator, "dict");
            }

            for (Map.Entry<String, DictionaryBase> entry : dictionary.entrySet()) {
                DictionaryBase d = entry.getValue();
                boolean isReady;
                // tryLock keeps this from blocking. When the lock is held elsewhere, the
                // dictionary counts as ready and no load is queued; otherwise ready is read under
                // the lock.
                if (d.lock.tryLock()) {
                    try {
                        isReady = d.ready;
                    } finally {
                        d.lock.unlock();
                    }
                } else {
                    isReady = true;
                }

                if (!isReady) {
                    // Each load is handed to the executor as a task carrying the dictionary and
                    // base path, without waiting for it.
                    DictionaryBase.DictLoadTask loader = new DictionaryBase.DictLoadTask(d, basePath);
                    context.executor.execute(loader);
                }
            }
        }

        Map<String, DictionaryBase> tables = table;
        if (tables != null) {
            for (Map.Entry<String, DictionaryBase> entry : tables.entrySet()) {
                DictionaryBase d = entry.getValue();
                String dictKey = entry.getKey();
                DictionaryBase.DictType rule = (DictionaryBase.DictType) DictionaryBase.dictionaries.get(dictKey);
                // A table is attached only when its key names a registered DictType with
                // surnameMatch set and no dictionary yet. The first attachment therefore stays,
                // and later ones are skipped.
                if (rule == null || !rule.surnameMatch || rule.dictionary != null) {
                    continue;
                }
                rule.dictionary = d;
            }
        }

        Map<String, DictionaryBase> extractors = nlpExtractor;
        if (extractors != null) {
            // Extractors load from context.nlpPath, using the same non-blocking readiness check as
            // the dictionaries.
            String basePath = context.nlpPath;
            for (Map.Entry<String, DictionaryBase> entry : extractors.entrySet()) {
                DictionaryBase d = entry.getValue();
                boolean isReady;
                if (d.lock.tryLock()) {
                    try {
                        isReady = d.ready;
                    } finally {
                        d.lock.unlock();
                    }
                } else {
                    isReady = true;
                }

                if (!isReady) {
                    DictionaryBase.DictLoadTask loader = new DictionaryBase.DictLoadTask(d, basePath);
                    context.executor.execute(loader);
                }
            }
        }
    }

    /**
     * Calls unloadIfReady on each non-null entry of all three maps and skips null entries; the
     * ready flag of this processor stays as it was.
     */
    public final void releaseDictionaries() {
        Map<String, DictionaryBase> dictionaries = this.dictionary;
        if (dictionaries != null) {
            for (Map.Entry<String, DictionaryBase> entry : dictionaries.entrySet()) {
                DictionaryBase d = entry.getValue();
                if (d != null) {
                    d.unloadIfReady();
                }
            }
        }

        Map<String, DictionaryBase> tables = this.table;
        if (tables != null) {
            for (Map.Entry<String, DictionaryBase> entry : tables.entrySet()) {
                DictionaryBase d = entry.getValue();
                if (d != null) {
                    d.unloadIfReady();
                }
            }
        }

        Map<String, DictionaryBase> extractors = this.nlpExtractor;
        if (extractors != null) {
            for (Map.Entry<String, DictionaryBase> entry : extractors.entrySet()) {
                DictionaryBase d = entry.getValue();
                if (d != null) {
                    d.unloadIfReady();
                }
            }
        }
    }

    /**
     * Recursively merges rules from the top of the owner's parent chain down to this processor.
     * Ancestors go in first, and this level's putAll overrides equal keys, so parent {a:R1, b:R2}
     * and child {b:R3} give {a:R1, b:R3}. The result is a newly created map, or null when no level
     * has rules.
     */
    public final Map<String, Rule> collectPostProcessors() {
        Map<String, Rule> merged = null;
        if (this.owner != null && this.owner.parent != null && this.owner.parent.tokenProcessor != null) {
            merged = this.owner.parent.tokenProcessor.collectPostProcessors();
        }

        if (this.postProcessors != null && !this.postProcessors.isEmpty()) {
            if (merged == null) {
                merged = new LinkedHashMap<>(this.postProcessors.size());
            }

            merged.putAll(this.postProcessors);
        }

        return merged;
    }

    /**
     * Searches dictionary, then table, then nlpExtractor, and returns the first hit; it returns
     * null when no map has the name or all three are null.
     */
    public final DictionaryBase findDictionary(String name) {
        Map<String, DictionaryBase> dictionaries = this.dictionary;
        DictionaryBase found;
        if (dictionaries != null) {
            found = dictionaries.get(name);
        } else {
            found = null;
        }
        if (found == null) {
            Map<String, DictionaryBase> tables = this.table;
            if (tables != null) {
                found = tables.get(name);
            }
        }
        if (found == null) {
            Map<String, DictionaryBase> extractors = this.nlpExtractor;
            if (extractors != null) {
                found = extractors.get(name);
            }
        }
        return found;
    }

    /**
     * Scans list from its end for the first marker whose keyName pattern matches
     * target.originalText and that ends at most two characters before target starts. That marker
     * is flagged with discard(6) and returned. Rejected markers get discard(9) or discard(11),
     * markers earlier in the list than the winner are left untouched, and null comes back when
     * none qualifies.
     */
    public static SegmentTree.Segment findPrecedingToken(ArrayList list, SegmentTree.Segment target) {
        for (int idx = list.size() - 1; idx >= 0; --idx) {
            SegmentTree.Segment marker = (SegmentTree.Segment) list.get(idx);
            // keyName serves as the pattern and target.originalText as the input; a failed match
            // marks the marker with discard(9) and moves on.
            if (!Regex.matches(target.originalText, marker.keyName)) {
                marker.discard(9);
            } else {
                String sourceText = marker.source;
                int matchStart = target.start;
                int matchEnd = marker.end;
                // A negative gap means the marker ends after target starts, which is always
                // rejected.
                int gap = matchStart - matchEnd;
                boolean result = false;
                if (gap >= 0) {
                    // Gaps over two are narrowed only when the marker still has its source text;
                    // applyRules sets source to null whenever it rewrites a text.
                    if (gap > 2) {
                        if (sourceText != null) {
                            // skip blanks on both sides of the gap
                            matchStart--;
                            // Each blank skipped at either edge shrinks gap by one until it
                            // reaches 2. With marker.end 10, target.start 15 and blanks at 10 to
                            // 12, gap goes from 5 to 2 and the marker is accepted.
                            for (; matchEnd < matchStart && gap > 2; --gap) {
                                if (sourceText.charAt(matchEnd) == ' ') {
                                    ++matchEnd;
                                } else {
                                    if (sourceText.charAt(matchStart) != ' ') {
                                        break;
                                    }
                                    --matchStart;
                                }
                            }

                            // When the narrowed gap is exactly 3 and the source has 人民币 right at
                            // marker.end, the gap counts as 0.
                            if (gap == 3 && sourceText.startsWith("人民币", marker.end)) {
                                gap = 0;
                            }

                            // Otherwise an occurrence of 人民币 anywhere between marker.end and
                            // target.start removes its three characters from the gap, so 5 becomes
                            // 2 and the marker is accepted.
                            if (gap > 2 && sourceText.substring(marker.end, target.start).contains("人民币")) {
                                gap -= 3;
                            }
                        }
                        if (gap <= 2) {
                            result = true;
                        }
                    } else {
                        result = true;
                    }
                }

                if (result) {
                    marker.discard(6);
                    return marker;
                }

                // A matching marker that ends after target starts, or too far before it, is marked
                // and the scan continues backwards.
                marker.discard(11);
            }
        }

        return null;
    }

    /**
     * Returns the first segment, in list order, whose role equals any of targets, or null for an
     * empty list or no match.
     */
    public static SegmentTree.Segment findByAnyText(List list, String... targets) {
        if (list.isEmpty()) {
            return null;
        }
        List targetList = Arrays.asList(targets);
        for (SegmentTree.Segment token : (List<SegmentTree.Segment>) list) {
            if (targetList.contains(token.role)) {
                return token;
            }
        }
        return null;
    }

    /**
     * From startFrom, skips ahead to the first segment with role tag1 and returns it plus the run
     * of tag1 segments right after it, setting flag bit 16 on each. For roles [x, A, A, B, A] with
     * tag1 A from 0, it returns the segments at 1 and 2; roles must be non-null.
     */
    public static ArrayList collectGroup(List list, String tag1, String tag2, int startFrom) {
        int size = list.size();
        ArrayList results = new ArrayList(1);
        int ptr = startFrom;

        while (ptr < size) {
            SegmentTree.Segment token = (SegmentTree.Segment) list.get(ptr++);
            if (token.role.equals(tag1)) {
                results.add(token);
                token.flags |= 16;

                while (ptr < size) {
                    SegmentTree.Segment token2 = (SegmentTree.Segment) list.get(ptr++);
                    if (!tag1.equals(token2.role)) {
                        return results;
                    }

                    results.add(token2);
                    token2.flags |= 16;
                }

                return results;
            }

            // A visible tag2 segment met before any tag1 ends the search with an empty list;
            // hidden tag2 segments are passed over.
            if (token.role.equals(tag2) && !token.isHidden()) {
                return results;
            }
        }

        return results;
    }

    /**
     * Position of name in orderedKeys, or defaultIdx when name is null or empty, the list is null
     * or empty, or the name is absent. processTokens therefore keeps a segment's minOrder when its
     * role is not listed.
     */
    public final int indexOfName(int defaultIdx, String name) {
        if (name != null && !name.isEmpty() && this.orderedKeys != null && !this.orderedKeys.isEmpty()) {
            for (int i = 0; i < this.orderedKeys.size(); ++i) {
                if (name.equals(this.orderedKeys.get(i))) {
                    return i;
                }
            }

            return defaultIdx;
        } else {
            return defaultIdx;
        }
    }

    /**
     * Looks up processorIndex after trailing digits are stripped, so "phone12" finds the rule
     * stored under "phone". An all-digit key becomes empty, and a null or empty index returns
     * null.
     */
    public final Rule findPostProcessor(String key) {
        Rule r = null;
        if (this.processorIndex != null && this.processorIndex.size() > 0) {
            Map<String, Rule> index = this.processorIndex;
            if (!StringUtil.isEmpty(key)) {
                // drop trailing digits so numbered roles share one rule
                int len;
                for (len = key.length(); len > 0 && Character.isDigit(key.charAt(len - 1)); --len) {
                }

                if (len != key.length()) {
                    key = key.substring(0, len);
                }
            }

            r = index.get(key);
        }

        return r;
    }

    /**
     * One post-processing rule for a role. processTokens applies it in a fixed order: trimming,
     * regex replacements, exact-word and trigger checks, length bounds, exclusion pattern,
     * dictionary check, prefix and suffix rewriting, then an optional dictionary lookup.
     */
    public static final class Rule {
        public Integer minLength;
        public Integer maxLength;
        public String excludePattern;
        public String dictionaryKey;
        public String tag;
        public StringReplacePair prefix;
        public StringReplacePair suffix;
        public String prefixRegex;
        public String suffixRegex;
        public ArrayList replaceRules;
        public ArrayList exactWords;
        public ArrayList<String> triggerWords;
        public DictReference lookupRef;
        public ArrayList contextWords;
        public String rawPattern;
        public ArrayList excludeWords;
        public Integer priority;
        public String label;
        public String group;

        /**
         * Removes pattern matches from both ends of token.text. Matches that chain from index 0
         * grow prefixLen; the first match ending exactly at the end grows suffixLen and stops the
         * scan. Empty and interior matches are ignored.
         */
        public static void stripPrefixMatches(SegmentTree.Segment token, String patternText) {
            if (patternText != null && !patternText.isEmpty()) {
                Regex.CompiledPattern pattern = Regex.compile(patternText);
                // A pattern that fails to compile leaves the token unchanged.
                if (pattern == null) {
                    return;
                }

                String original = token.text;
                Regex.PatternMatcher matcher = pattern.matcher(original);
                int end = original.length();
                int start = 0;

                while (matcher.find()) {
                    int mstart = matcher.start();
                    int mend = matcher.end();
                    if (mstart != mend) {
                        if (mstart == start) {
                            token.prefixLen += mend - mstart;
                            start = mend;
                        } else if (end == mend) {
                            token.suffixLen += mend - mstart;
                            end -= mend - mstart;
                            break;
                        }
                    }
                }

                matcher.release();
                pattern.release();
                // Pattern "[-:]" on "--abc:" strips two leading characters and one trailing one,
                // giving "abc" with start raised by 2 and end lowered by 1; text and offsets
                // change only when something was removed.
                if (end - start != original.length()) {
                    token.text = token.text.substring(start, end);
                    token.start += start;
                    token.end -= original.length() - end;
                }
            }
        }

        /**
         * Returns true when any trigger pattern matches target.text. The target is then marked
         * with discard(3), and every segment in the tree that is not discarded has a positive
         * level reset to 0 and its flag cleared. Without trigger words it returns false and
         * changes nothing.
         */
        public final boolean matchesTrigger(SegmentTree c, SegmentTree.Segment target) {
            if (this.triggerWords != null && !this.triggerWords.isEmpty()) {
                boolean matched = false;
                Iterator iterator = this.triggerWords.iterator();

                while (iterator.hasNext()) {
                    String pattern = (String) iterator.next();
                    if (Regex.matches(target.text, pattern)) {
                        target.discard(3);
                        matched = true;
                        break;
                    }
                }

                if (matched) {
                    SegmentTree.Segment root = c.root;

                    groups:
                    while (true) {
                        // Walks each group's nextGroup chain, then moves to the group head's
                        // nextSibling, until no sibling remains.
                        SegmentTree.Segment groupHead = root;
                        while (root != null) {
                            if (!root.isDiscarded()) {
                                if (root.level > 0) {
                                    root.level = 0;
                                }

                                root.flag = false;
                            }

                            root = root.nextGroup;
                            if (root == null) {
                                root = groupHead.nextSibling;
                                continue groups;
                            }
                        }
                        break;
                    }
                }

                return matched;
            } else {
                return false;
            }
        }

        public final void applyReplacements(SegmentTree.Segment item) {
            if (this.prefix == null && this.suffix == null) {
                return;
            }

            String result = item.text;
            if (this.prefix != null) {
                // The first call anchors prefix.first with '^' in place, so later calls see the
                // anchored pattern; prefix.first must be non-empty.
                if (this.prefix.first.charAt(0) != '^') {
                    this.prefix.first = "^" + this.prefix.first;
                }

                // Only when the anchored pattern is found at the start is the text combined with
                // prefix.second.
                if (Regex.find(result, this.prefix.first)) {
                    result = ServiceRespMapper.appendTwoStrings(new StringBuilder(), this.prefix.second, result);
                }
            }

            if (this.suffix != null) {
                // suffix.first likewise gets a trailing '$' once, and its test runs on the text as
                // already prefixed.
                if (this.suffix.first.charAt(this.suffix.first.length() - 1) != '$') {
                    this.suffix.first = ServiceRespMapper.appendTwoStrings(new StringBuilder(), this.suffix.first, "$");
                }

                if (Regex.find(result, this.suffix.first)) {
                    result = ServiceRespMapper.newBuilder(result).append(this.suffix.second).toString();
                }
            }

            item.text = result;
        }

        /**
         * Strips prefixRegex and then suffixRegex matches from both ends, then trims plain ' '
         * characters, moving start or end by one per character removed.
         */
        public final void normalizeSpaces(SegmentTree.Segment target) {
            stripPrefixMatches(target, this.prefixRegex);
            stripPrefixMatches(target, this.suffixRegex);
            String originalText = target.text;
            int rightPos = originalText.length();
            int leftPos = 0;

            // "  abc " becomes "abc" with start +2 and end -1; tabs and other whitespace stay.
            while (leftPos < rightPos && originalText.charAt(leftPos) == ' ') {
                ++leftPos;
                ++target.start;
            }

            while (leftPos < rightPos && originalText.charAt(rightPos - 1) == ' ') {
                --rightPos;
                --target.end;
            }

            if (!(leftPos > 0) && !(rightPos < originalText.length())) {
                target.text = originalText;
            } else {
                target.text = originalText.substring(leftPos, rightPos);
            }
        }

        /**
         * Applies every replacement pair in order. Each pattern is compiled afresh and run with
         * replaceAll on the previous output, so a later pair sees earlier rewrites. Pairs whose
         * pattern fails to compile are skipped, and matcher and pattern are released even when
         * replaceAll throws.
         */
        public final void applyRules(SegmentTree.Segment target) {
            List cleanups = this.replaceRules;
            if (cleanups == null || cleanups.isEmpty()) {
                return;
            }

            String processed = target.text;
            Iterator iterator = this.replaceRules.iterator();

            while (iterator.hasNext()) {
                StringReplacePair rule = (StringReplacePair) iterator.next();
                Regex.CompiledPattern pattern = Regex.compile(rule.first);
                if (pattern != null) {
                    Regex.PatternMatcher matcher = pattern.matcher(processed);

                    try {
                        try {
                            Matcher regexMatcher = matcher.matcher;
                            String replacement = rule.second;
                            if (regexMatcher != null) {
                                processed = regexMatcher.replaceAll(replacement);
                            } else {
                                processed = matcher.engine.replaceAll(replacement);
                            }
                        } finally {
                            matcher.release();
                        }
                    } finally {
                        pattern.release();
                    }
                }
            }

            // After a rewrite, source is set to null, which makes findPrecedingToken skip gap
            // narrowing for this segment.
            if (!target.text.equals(processed)) {
                target.text = processed;
                target.source = null;
            }
        }

        /**
         * Adds regex as another alternative, so "a" then "b" gives "a|b". The substring test also
         * skips "b" when "ab" is already present.
         */
        public final void addPrefix(String regex) {
            if (this.prefixRegex == null) {
                this.prefixRegex = regex;
            } else if (!this.prefixRegex.contains(regex)) {
                this.prefixRegex = this.prefixRegex + "|" + regex;
            }
        }
    }

    public final List<unnamed.Rule> getAllExtractData() {
        return this.allExtractData;
    }

    /**
     * Runs the matching Rule over each segment reachable from candidate.root and assigns minOrder
     * to every survivor. Empty texts are discarded with code 8, and nothing happens for an empty
     * tree or before markReady.
     */
    public final void processTokens(SegmentTree candidate) {
        if (candidate.root == null) {
            return;
        }

        if (!this.ready) {
            return;
        }

        SegmentTree.Segment idx = candidate.root;

        processLoop:
        while (true) {
            // Same group-by-group walk as matchesTrigger: each nextGroup chain, then the group
            // head's nextSibling.
            SegmentTree.Segment groupHead = idx;
            while (idx != null) {
                if (StringUtil.isEmpty(idx.text)) {
                    idx.discard(8);
                } else {
                    Rule rule = this.findPostProcessor(idx.role);
                    if (rule != null) {
                        RecognizerNode def = this.owner;

                        // An exception anywhere in the rule steps is printed, and the segment
                        // still goes on to the minOrder step.
                        try {
                            rule.normalizeSpaces(idx);
                            rule.applyRules(idx);
                            boolean matchedExact = rule.exactWords != null && !rule.exactWords.isEmpty() && rule.exactWords.contains(idx.text);
                            // An exact-word hit skips the trigger test. Otherwise a trigger match
                            // has already discarded the segment, and the remaining checks are
                            // skipped.
                            if (matchedExact || !rule.matchesTrigger(candidate, idx)) {
                                int conditionMet = rule.minLength == null ? 0 : rule.minLength;
                                // Exact words bypass only minLength. With minLength 3, "ab" is
                                // discarded with code 4 unless listed, while maxLength still
                                // applies: 12 characters against 11 gives code 5. Null or zero
                                // bounds disable each check.
                                if (!matchedExact && conditionMet > 0 && idx.text.length() < conditionMet) {
                                    idx.discard(4);
                                } else {
                                    int resultLen = rule.maxLength == null ? 0 : rule.maxLength;
                                    if (resultLen > 0 && idx.text.length() > resultLen) {
                                        idx.discard(5);
                                    } else if (!StringUtil.isEmpty(rule.excludePattern) && Regex.find(idx.text, rule.excludePattern)) {
                                        idx.discard(9);
                                    } else {
                                        DictionaryBase.DictType rule2;
                                        // The dictionary check passes when no key is set or the
                                        // key names no registered DictType. Only a registered type
                                        // that rejects the segment stops replacements and the
                                        // lookup, and it does not discard the segment.
                                        if (StringUtil.isEmpty(rule.dictionaryKey)
                                                || (rule2 = (DictionaryBase.DictType) DictionaryBase.dictionaries.get(rule.dictionaryKey)) == null
                                                || rule2.matches(def, idx)) {
                                            rule.applyReplacements(idx);
                                            if (!idx.isDiscarded()) {
                                                DictReference item = rule.lookupRef;
                                                if (item != null) {
                                                    String lookup = idx.text;
                                                    DictionaryBase result = def.findDictionary(item.first);
                                                    if (result != null) {
                                                        // A non-null result becomes a new segment with level
                                                        // 64 and flags 32, pushed onto the front of
                                                        // candidate.root. The walk began at the old root, so
                                                        // this pass never visits it.
                                                        String resolved = result.awaitLookup(lookup);
                                                        if (resolved != null) {
                                                            SegmentTree.Segment synthesized = new SegmentTree.Segment(item.second, resolved);
                                                            synthesized.level = 64;
                                                            synthesized.flags = 32;
                                                            synthesized.nextGroup = candidate.root;
                                                            candidate.root = synthesized;
                                                            ++candidate.count;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Discarded segments keep their minOrder; others take their role's index in
                    // orderedKeys when it is listed.
                    if (!idx.isDiscarded()) {
                        String role = idx.role;
                        idx.minOrder = this.indexOfName(idx.minOrder, role);
                    }
                }

                idx = idx.nextGroup;
                if (idx == null) {
                    idx = groupHead.nextSibling;
                    continue processLoop;
                }
            }

            return;
        }
    }

    public final void setDictionary(HashMap dict) {
        this.dictionary = dict;
    }

    public final void setTable(HashMap tbl) {
        this.table = tbl;
    }

    /**
     * Stores the list and sets needsRules when any enabled entry has type 2, 3, 4 or 5. Disabled
     * entries are skipped, and a null list or one with no such entry leaves needsRules as it was.
     */
    public final void setAllExtractData(ArrayList list) {
        this.allExtractData = list;
        Iterator iterator;
        if (list != null) {
            iterator = list.iterator();

            while (true) {
                unnamed.Rule data;
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    data = (unnamed.Rule) iterator.next();
                } while (data.disabled);

                // Once needsRules is true, later entries cannot clear it; the loop continues only
                // to reach the end of the list.
                if (data.type == 3 || data.type == 2 || data.type == 5 || data.type == 4) {
                    this.needsRules = true;
                }
            }
        }
    }

    public final void setNlpExtractor(HashMap dict) {
        this.nlpExtractor = dict;
    }

    /**
     * An empty map is ignored and the previous rules are kept; map must be non-null.
     */
    public final void setPostProcessors(HashMap map) {
        if (map.size() > 0) {
            this.postProcessors = map;
        }
    }

    /**
     * A null entry makes requireNonNull throw before ready is set, so processing stays disabled.
     */
    public final void markReady() {
        List<unnamed.Rule> list = this.allExtractData;
        if (list != null) {
            for (unnamed.Rule data : list) {
                // every entry must be present
                Objects.requireNonNull(data);
            }
        }

        // From here on, applyLookups and processTokens do their work; the volatile write makes
        // this visible to other threads.
        this.ready = true;
    }
}
