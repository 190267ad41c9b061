/*
 * Recognizes the category, sub-type and key/value fields of a text message from its sender and
 * body. Resources are loaded into a recognizer tree, a normalizer and a preprocessor. recognize
 * first waits under the fair lock until no load is in progress. doRecognize then picks a top-level
 * recognizer by forced category, sender, regex or classifier and tries its children. The chosen
 * child's rules run in one or two RecognizeTask instances that share a context, after which
 * recognizeInternal pairs, merges, prunes and checks the collected segments, and finishResult
 * builds the result. Many failure paths return the single sharedResult object, which is
 * overwritten on each call.
 */
package unnamed;

import java.io.File;
import java.io.StringReader;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

public final class PhoneRecognizer {
    /**
     * Defaults to baseDir/ClassifyModel when the configured path is null or empty.
     */
    public volatile String classifyModelPath;
    public volatile String initError;
    /**
     * Read by loadResources as the model directory; reload replaces it before taking the lock.
     */
    public volatile String modelDir;
    /**
     * Returned on the "no match" paths of recognize, doRecognize and recognizeInternal and edited
     * in place there, so a caller holding an earlier reference sees later calls overwrite its
     * category, name, label and type. Its fields map is assigned only in the constructor.
     */
    public final RecognitionResult sharedResult;
    public NoiseFilter textPreprocessor;
    public RecognitionTree recognizerTree;
    public ComposeConfig composeConfig;
    public final int version;
    public final ThreadPoolExecutor executor;
    /**
     * Fair lock (constructed with true) that guards state; awaitReady and reload wait on ready
     * while state is 1, and both must hold this lock because Condition.await requires it.
     */
    public final ReentrantLock lock;
    public final Condition ready;
    /**
     * Read under lock: 0 and -1 make awaitReady report not ready, 1 makes callers wait on ready,
     * and any other value counts as ready.
     */
    public int state;
    /**
     * Chooses between the binary bl.mot model and RuleConfigLoader in loadResources.
     */
    public final boolean useBinaryModel;
    public volatile String tag;
    public final String nlpPath;
    /**
     * When null, doRecognize skips the classifier fallback and returns the shared result if no
     * other strategy picked a recognizer.
     */
    public TextClassifier classifier;
    /**
     * Taken from builder.getNormalizer; doRecognize receives it as classifierConfig and uses it to
     * normalize the preprocessed text before matching.
     */
    public ClassifierConfig numberNormalizer;
    public boolean loaded;

    /**
     * Builds the shared result with placeholder values, derives the two default paths under
     * baseDir and creates the worker pool. config.poolSize serves as both core and maximum size,
     * so it must be at least 1. Because core threads are allowed to time out, ThreadPoolExecutor
     * requires keepAliveSeconds to be positive, otherwise allowCoreThreadTimeOut throws
     * IllegalArgumentException. The queue is unbounded, so submitted tasks wait rather than being
     * rejected while the pool is busy.
     */
    public PhoneRecognizer(InitConfig config) {
        sharedResult = new RecognitionResult();
        sharedResult.type = "000000";
        sharedResult.name = "null";
        sharedResult.label = "null";
        sharedResult.fields = new HashMap<>();
        lock = new ReentrantLock(true);
        ready = lock.newCondition();
        state = 0; // 0: 未初始化; 1: 正在加载或重载模型.
        modelDir = config.baseDir;

        if (config.classifyModelPath == null || config.classifyModelPath.isEmpty()) {
            classifyModelPath = config.baseDir + File.separator + "ClassifyModel";
        } else {
            classifyModelPath = config.classifyModelPath;
        }

        tag = config.tag;
        // An empty or null nlpPath falls back to baseDir/NLP, the same way classifyModelPath falls
        // back to baseDir/ClassifyModel above.
        if (TextUtils2.isEmpty(config.nlpPath)) {
            nlpPath = config.baseDir + File.separator + "NLP";
        } else {
            nlpPath = config.nlpPath;
        }
        version = config.version;
        useBinaryModel = config.binaryModel;
        executor = new ThreadPoolExecutor(config.poolSize, config.poolSize, config.keepAliveSeconds, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Chooses a recognizer from the sender alone. Senders that begin with 10086, or that are
     * exactly 10010, 10086 or 10001 (String.matches needs the whole string to match), select the
     * recognizer named 运营商, unless its exclusion check rejects the normalized text. Example:
     * 1008611 qualifies by its prefix, 100101 does not. On success matchMethod becomes "number".
     * Blank senders, other senders, a missing 运营商 recognizer or an exclusion all give null.
     */
    public static RecognizerNode matchOperator(RecognizeContext ctx, List<RecognizerNode> others) {
        String sender = ctx.sender;
        if (TextUtils2.isEmpty(sender)) {
            return null;
        }

        RecognizerNode recognizer = null;
        if (sender.startsWith("10086") || sender.matches("100(?:10|86|01)")) {
            for (RecognizerNode other : others) {
                if ("运营商".equals(other.name)) {
                    recognizer = other;
                    break;
                }
            }
        }

        if (recognizer != null) {
            if (recognizer.isExcluded(ctx, ctx.normalizedText)) {
                return null;
            } else {
                ctx.matchMethod = "number";
                return recognizer;
            }
        }
        return null;
    }

    /**
     * Builds a fresh result from the context and the segments and picks one primary segment as its
     * value. The primary is, in order: the first segment hit by the processor's preferred labels;
     * for a multi-match owner, the first segment whose role stopPattern does not find; otherwise
     * the first segment after sorting a copy by positionComparator, which leaves the caller's
     * order alone. A primary is picked only when the processor is ready and the list is non-empty.
     * When recognizer is null, type, name, value and fields stay unset.
     */
    public static RecognitionResult finishResult(RecognizeContext ctx, ArrayList<SegmentTree.Segment> segments) {
        Processor ruleBase = ctx.ruleBase;
        RecognizerNode recognizer = ctx.recognizer;
        SegmentTree.Segment tempSegment = null;
        TokenProcessor processor = (TokenProcessor) ruleBase;
        if (processor.ready && !segments.isEmpty()) {
            ArrayList<String> preferredLabels = processor.replacements;
            if (preferredLabels != null && !preferredLabels.isEmpty()) {
                EntryMatcher matcher = TokenProcessor.exactMatcher;
                // Each label is tried against every segment before the next label, so label order
                // outranks segment order. With labels [A, B] and segments [b, a], segment a wins
                // because label A comes first.
                for (String preferredLabel : processor.replacements) {
                    // A tab entry switches the remaining labels to the second matcher.
                    if (preferredLabel.equals("\t")) {
                        matcher = TokenProcessor.containsMatcher;
                        continue;
                    }
                    for (SegmentTree.Segment candidate : segments) {
                        if (matcher.matches(candidate, preferredLabel)) {
                            tempSegment = candidate;
                            break;
                        }
                    }
                    if (tempSegment != null) {
                        break;
                    }
                }
            }
            // Multi-match fallback: the first segment whose role is not found by stopPattern is
            // chosen.
            if (tempSegment == null && processor.owner.isMultiMatch()) {
                for (SegmentTree.Segment candidate : segments) {
                    boolean known;
                    Regex.CompiledPattern dictionary = TokenProcessor.stopPattern;
                    // A null stopPattern counts no role as known, so the first segment is then
                    // taken.
                    if (dictionary == null) {
                        known = false;
                    } else {
                        Regex.PatternMatcher cursor = dictionary.matcher(candidate.role);
                        try {
                            known = cursor.find();
                        } finally {
                            cursor.release();
                        }
                    }
                    if (!known) {
                        tempSegment = candidate;
                        break;
                    }
                }
            }
            // Last resort, reached only if the list is non-empty: the earliest segment by
            // positionComparator.
            if (tempSegment == null) {
                ArrayList<SegmentTree.Segment> sortedListTemp = new ArrayList<>(segments.size());
                sortedListTemp.addAll(segments);
                Collections.sort(sortedListTemp, processor.positionComparator);
                tempSegment = sortedListTemp.get(0);
            }
            // For multi-match owners a role that starts with the two characters 其中 loses them, so
            // 其中X becomes X. This edits the segment itself, so the fields built below and the
            // caller's list see the shortened role.
            if (processor.owner.isMultiMatch() && tempSegment.role.startsWith("其中")) {
                tempSegment.role = tempSegment.role.substring(2);
            }
        }
        // LinkedHashMap keeps the fields in segment order.
        Map<String, ResultValue> fields = new LinkedHashMap<>(segments.size());
        RecognitionResult recognitionResult = new RecognitionResult();
        recognitionResult.category = TravelTextMapper.normalize(ctx.category);
        recognitionResult.matched = ctx.matched;
        if (recognizer != null) {
            // The result name and label both come from the context's name, not from the
            // recognizer.
            recognitionResult.type = recognizer.getCode();
            recognitionResult.name = ctx.name;
            recognitionResult.label = recognitionResult.name;
            if (tempSegment != null) {
                recognitionResult.value = ResultValue.of(tempSegment.role, tempSegment.getText());
            }

            // Duplicate roles are kept by padding the key with spaces until it is free. Three
            // segments with role X become keys "X", "X " and "X  ", and each ResultValue carries
            // its padded key.
            for (SegmentTree.Segment segment : segments) {
                String key = segment.role;
                while (fields.get(key) != null) {
                    key = key + " ";
                }
                fields.put(key, ResultValue.of(key, segment.getText()));
            }
            recognitionResult.fields = fields;
        }
        // For an ExtendedRecognizeContext the primary segment is moved to the front of the
        // caller's list, so that list is changed in place.
        if (ctx instanceof ExtendedRecognizeContext) {
            if (tempSegment != null) {
                segments.remove(tempSegment);
                segments.add(0, tempSegment);
                if (fields.size() > 0) {
                    Map<String, String> map = new LinkedHashMap<>(fields.size());
                    map.put(tempSegment.role, tempSegment.getText());

                    for (Map.Entry<String, ResultValue> entry : fields.entrySet()) {
                        String key = entry.getKey();
                        if (key.equals(tempSegment.role)) {
                            continue;
                        }

                        map.put(entry.getKey(), entry.getValue().values.get(0));
                    }
                } else {
                    new LinkedHashMap<>(0);
                }
            }
        }
        return recognitionResult;
    }

    /**
     * Turns the segments gathered in context.collector into a result for context.recognizer, and
     * records the outcome in context.matched. Without a rule base it returns the shared result
     * marked unmatched. Otherwise, in order: with needsRules, key and value segments are paired
     * into merged segments and occurrences are numbered. Next, the rule filter sees the sorted
     * segments, and per-rule merges and context joins add new trees. Without needsRules, chains
     * are joined and same-role duplicates are pruned. Label resolution, swap rules and count
     * checks follow, and finishResult builds the output.
     */
    public final RecognitionResult recognizeInternal(RecognizeContext context) {
        Processor ruleBase = context.ruleBase;
        RecognizerNode recognizer = context.recognizer;
        // The shared result then carries only the category and the context's name, or "null" when
        // there is no recognizer.
        if (ruleBase == null) {
            context.matched = false;
            RecognitionResult recognitionResult = sharedResult;
            recognitionResult.category = TravelTextMapper.normalize(context.category);
            if (recognizer != null) {
                recognitionResult.label = recognitionResult.name = context.name;
            } else {
                recognitionResult.name = "null";
                recognitionResult.label = "null";
            }
            return recognitionResult;
        }
        ItemCollector collector = context.collector;
        TokenProcessor tokenProcessor = (TokenProcessor) ruleBase;
        RecognizerNode ownerNode = tokenProcessor.owner;
        RuleFilter ruleFilter = ownerNode.ruleFilter;
        // needsRules selects the pairing branch below. It also skips chain joining and duplicate
        // pruning later, and makes the count checks run again after the owner's filter.
        boolean mergedKeysFirst = tokenProcessor.needsRules;
        if (mergedKeysFirst) {
            // Only segments collected under the keys "key" and "value" take part in pairing, and
            // they are sorted by position before being grouped.
            List<String> items = Arrays.asList("key", "value");
            List<SegmentTree.Segment> mergedLeaves = collector.findByKeys(items);
            SegmentTree mergedTree = null;
            if (mergedLeaves != null && !mergedLeaves.isEmpty()) {
                ArrayList<SegmentTree.Segment> tempSegments = new ArrayList<>(mergedLeaves.size());
                ArrayList<SegmentTree.Segment> keyElements = new ArrayList<>(10);
                Collections.sort(mergedLeaves, tokenProcessor.positionComparator);
                int count = mergedLeaves.size();
                int placed = 0;
                // Alternate between runs of key segments (kinds 2, 3) and value segments (kinds 4, 5).
                while (placed < count) {
                    // Each pass takes a run of key kinds and then a run of value kinds, sorting
                    // each run by spanComparator; placed counts the segments consumed so far.
                    // Example: kinds [2, 3, 4, 2, 5] become the runs [2, 3], [4], [2] and [5], in
                    // that order.
                    keyElements.clear();

                    for (int valueIndex = placed; valueIndex < mergedLeaves.size(); ++valueIndex) {
                        SegmentTree.Segment segment = mergedLeaves.get(valueIndex);
                        if (segment.type != 3 && segment.type != 2) {
                            break;
                        }
                        keyElements.add(segment);
                    }

                    if (keyElements.size() > 0) {
                        Collections.sort(keyElements, TokenProcessor.spanComparator);
                        tempSegments.addAll(keyElements);
                        placed += keyElements.size();
                    }

                    keyElements.clear();
                    for (int valueIndex = placed; valueIndex < mergedLeaves.size(); ++valueIndex) {
                        SegmentTree.Segment segment = mergedLeaves.get(valueIndex);
                        if (segment.type != 5 && segment.type != 4) {
                            break;
                        }
                        keyElements.add(segment);
                    }

                    if (keyElements.size() > 0) {
                        Collections.sort(keyElements, TokenProcessor.spanComparator);
                        tempSegments.addAll(keyElements);
                        placed += keyElements.size();
                    }
                }

                // Pairing pass. valueElements collects key segments seen since the last pairing. A
                // key followed by another key is only stored and discarded with 10. A key followed
                // by a value asks findPrecedingToken to choose among all stored keys. Example:
                // [K1, K2, V1, V2] stores K1, then offers [K1, K2] for V1. After the merge i jumps
                // to V1, and the loop's ++i moves to V2, which, as a non-key, clears the store and
                // is discarded with 10.
                int total = tempSegments.size();
                String rawText = context.currentText();
                ArrayList<SegmentTree.Segment> valueElements = new ArrayList<>(5);
                int mergedCount = 0;
                SegmentTree.Segment mergedSegment = null;
                SegmentTree.Segment lastSegment = null;

                int i = 0;
                while (i < total) {
                    SegmentTree.Segment segment = tempSegments.get(i);
                    if (segment.isKey()) {
                        int nextIndex = i + 1;
                        // A key in last place has no value after it, so it is discarded and the
                        // pass ends.
                        if (nextIndex >= total) {
                            segment.discard(10);
                            break;
                        }
                        SegmentTree.Segment nextSegment = tempSegments.get(nextIndex);
                        if (!nextSegment.isValue()) {
                            valueElements.add(segment);
                            segment.discard(10);
                        } else {
                            segment.discard(10);
                            nextSegment.discard(6);
                            valueElements.add(segment);
                            SegmentTree.Segment selectedValue = TokenProcessor.findPrecedingToken(valueElements, nextSegment);
                            boolean found = true;
                            if (selectedValue == null) {
                                nextSegment.discard(10);
                                // If no key fits the first value, the later values are tried:
                                // first the one two places past the key (the value just after
                                // nextSegment), then one step at a time.
                                int step = 2;
                                // Trace: a key at 4 with values at 5, 6 and 7. If no stored key
                                // fits 5, i moves to 6 (step 2 from the key), then to 7. Reaching
                                // the end sets i back to the first value, so the outer loop
                                // resumes after it. Meeting a non-value sets found to false and
                                // steps i back one, so the outer ++i lands on that segment.
                                while (true) {
                                    i += step;
                                    if (i >= total) {
                                        i = nextIndex;
                                        break;
                                    }
                                    nextSegment = tempSegments.get(i);
                                    if (!nextSegment.isValue()) {
                                        found = false;
                                        --i;
                                        valueElements.clear();
                                        break;
                                    }

                                    nextSegment.discard(6);
                                    selectedValue = TokenProcessor.findPrecedingToken(valueElements, nextSegment);
                                    if (selectedValue != null) {
                                        break;
                                    }

                                    nextSegment.discard(10);
                                    step = 1;
                                }
                            } else {
                                i = nextIndex;
                            }

                            // A chosen key with empty text produces no merge; the stored keys are
                            // cleared either way.
                            if (!found || selectedValue == null) {
                                valueElements.clear();
                            } else {
                                String key = selectedValue.text;
                                if (TextUtils2.isEmpty(key)) {
                                    valueElements.clear();
                                } else {
                                    // When the chosen key overlaps the previous merged segment,
                                    // that segment is discarded with 10, with two exceptions.
                                    // Roles ending in 截止时间 are kept. Roles equal to 套餐流量 or ending
                                    // in 套餐内流量 are kept only when the character before their start
                                    // in the current text is '('.
                                    if (lastSegment != null && selectedValue.overlaps(lastSegment)) {
                                        if (!lastSegment.role.equals("套餐流量") && !lastSegment.role.endsWith("套餐内流量")) {
                                            if (!lastSegment.role.endsWith("截止时间")) {
                                                lastSegment.discard(10);
                                            }
                                        } else {
                                            int startPos = lastSegment.start;
                                            if (startPos <= 0 || rawText.charAt(startPos - 1) != '(') {
                                                lastSegment.discard(10);
                                            }
                                        }
                                    }

                                    String value = nextSegment.text;
                                    // The merged segment is built from the key's text and the
                                    // value's text, takes the value's span and flags 8, and keeps
                                    // links to both source segments. A negative key level is
                                    // carried over; any other level becomes 0.
                                    SegmentTree.Segment mergedTemp = new SegmentTree.Segment(key, value);
                                    mergedTemp.flags = 8;
                                    mergedTemp.start = nextSegment.start;
                                    mergedTemp.end = nextSegment.end;
                                    if (selectedValue.level < 0) {
                                        mergedTemp.level = selectedValue.level;
                                    } else {
                                        mergedTemp.level = 0;
                                    }

                                    mergedTemp.keySegment = selectedValue;
                                    mergedTemp.valueSegment = nextSegment;
                                    // Merged segments are linked through next. The first becomes
                                    // the root of a single tree named 合并提取器, and mergedCount gives
                                    // its length.
                                    if (lastSegment != null) {
                                        lastSegment.next = mergedTemp;
                                    } else {
                                        mergedSegment = mergedTemp;
                                    }

                                    ++mergedCount;
                                    valueElements.clear();
                                    lastSegment = mergedTemp;
                                }
                            }
                        }
                    } else {
                        valueElements.clear();
                        segment.discard(10);
                    }
                    ++i;
                }

                if (mergedSegment != null) {
                    mergedTree = SegmentTree.create(ownerNode, "合并提取器", mergedSegment, mergedCount);
                    collector.add(mergedTree);
                }
            }

            // The merged tree goes through processTokens before filtering, as trees from rules do
            // through RecognizeTask's sink.
            if (mergedTree != null) {
                tokenProcessor.processTokens(mergedTree);
            }

            // Occurrence numbering: in ORDER, the first non-discarded segment of each role keeps
            // its occurrence, and later ones get 1, 2 and so on. Three undiscarded X segments
            // therefore get unchanged, 1 and 2.
            if (ruleFilter != null) {
                ArrayList<SegmentTree.Segment> initialSegments = collector.allSegments();
                Collections.sort(initialSegments, ItemCollector.ORDER);
                HashMap<String, Integer> segmentOrder = new HashMap<>(initialSegments.size());

                for (SegmentTree.Segment segment : initialSegments) {
                    if (!segment.isDiscarded()) {
                        Integer order = segmentOrder.get(segment.role);
                        if (order == null) {
                            segmentOrder.put(segment.role, 0);
                        } else {
                            ++order;
                            segmentOrder.put(segment.role, order);
                            segment.occurrence = order;
                        }
                    }
                }
                ruleFilter.filter(context, initialSegments);
            }
        } else if (ruleFilter != null) {
            ArrayList<SegmentTree.Segment> initialSegments = collector.allSegments();
            Collections.sort(initialSegments, ItemCollector.ORDER);
            ruleFilter.filter(context, initialSegments);
        }

        // Per-rule merges run only with a collector and a ready processor. For each rule in
        // processorIndex, excludeWords names keys whose segments are combined into one new segment
        // under the rule's own key. contextWords names keys that are joined in sequence. Both add
        // trees named 合并提取器 to the collector.
        if (collector != null && tokenProcessor.ready) {
            Map<String, TokenProcessor.Rule> ruleMap = tokenProcessor.processorIndex;
            if (ruleMap != null && ruleMap.size() > 0) {
                for (Map.Entry<String, TokenProcessor.Rule> entry : tokenProcessor.processorIndex.entrySet()) {
                    TokenProcessor.Rule rule = entry.getValue();
                    List<TokenProcessor.Condition2> contextWords;
                    if (rule.excludeWords != null) {
                        String key = entry.getKey();
                        if (rule.excludeWords != null && !rule.excludeWords.isEmpty()) {
                            List<String> conditionKeys = new ArrayList<>(rule.excludeWords.size());
                            conditionKeys.addAll(rule.excludeWords);
                            List<SegmentTree.Segment> conditionSegments = collector.findByKeys(conditionKeys);
                            if (conditionSegments != null && !conditionSegments.isEmpty()) {
                                timeAdjust:
                                {
                                    // The time adjustment runs only when the rule has exactly two
                                    // keys and exactly two segments were found. Any break out of
                                    // timeAdjust leaves the list as found.
                                    if (!conditionKeys.isEmpty() && !conditionSegments.isEmpty() && conditionKeys.size() == 2 && conditionSegments.size() == 2) {
                                        boolean removeState;
                                        // Owner codes that start with 0C: when both 会议日期 and 会议时间
                                        // are present and timePattern finds nothing in the time
                                        // text (or is null), the date is dropped. This leaves one
                                        // segment for the single-segment branch below.
                                        if (tokenProcessor.owner.getCode().startsWith("0C")) {
                                            SegmentTree.Segment calcDate = TokenProcessor.findByAnyText(conditionSegments, "会议日期");
                                            SegmentTree.Segment calcTime = TokenProcessor.findByAnyText(conditionSegments, "会议时间");
                                            if (calcDate != null && calcTime != null) {
                                                String calcValue = calcTime.text;
                                                Regex.CompiledPattern dictionary = TokenProcessor.timePattern;
                                                if (dictionary == null) {
                                                    removeState = false;
                                                } else {
                                                    Regex.PatternMatcher cursor = dictionary.matcher(calcValue);
                                                    try {
                                                        removeState = cursor.find();
                                                    } finally {
                                                        cursor.release();
                                                    }
                                                }
                                                if (!removeState) {
                                                    conditionSegments.remove(calcDate);
                                                }
                                            }
                                        } else {
                                            // Other owners compare the arrival time (到达时间) with
                                            // one departure time found under 起飞时间 or 出发时间. With an
                                            // arrival date (到达日期), a departure time that starts
                                            // with the date text has the date stripped: date D and
                                            // time "D 22:30" give 22:30. Otherwise a single
                                            // departure date under 起飞日期 or 出发日期 must equal the
                                            // arrival date. Without an arrival date, one of the
                                            // departure date keys must be among the found
                                            // segments. Any unmet condition leaves the list
                                            // unchanged.
                                            SegmentTree.Segment segment = TokenProcessor.findByAnyText(conditionSegments, "到达时间");
                                            if (segment != null) {
                                                String[] keys = new String[]{"起飞时间", "出发时间"};
                                                String[] dateKeys = new String[]{"起飞日期", "出发日期"};
                                                SegmentTree.Segment inDate = TokenProcessor.findByAnyText(conditionSegments, "到达日期");
                                                String startTime;
                                                if (inDate != null) {
                                                    List<SegmentTree.Segment> outTime = collector.findByKeys(Arrays.asList(keys));
                                                    if (outTime == null || outTime.size() != 1) {
                                                        break timeAdjust;
                                                    }
                                                    startTime = outTime.get(0).text;
                                                    if (!startTime.startsWith(inDate.text)) {
                                                        outTime = collector.findByKeys(Arrays.asList(dateKeys));
                                                        if (outTime == null || outTime.size() != 1 || !inDate.text.equals(outTime.get(0).text)) {
                                                            break timeAdjust;
                                                        }
                                                    } else if (startTime.length() > inDate.text.length()) {
                                                        startTime = startTime.substring(inDate.text.length()).trim();
                                                    } else {
                                                        break timeAdjust;
                                                    }
                                                } else {
                                                    SegmentTree.Segment date = TokenProcessor.findByAnyText(conditionSegments, dateKeys);
                                                    if (date == null) {
                                                        break timeAdjust;
                                                    }
                                                    List<SegmentTree.Segment> time = collector.findByKeys(Arrays.asList(keys));
                                                    if (time == null || time.size() != 1) {
                                                        break timeAdjust;
                                                    }
                                                    startTime = time.get(0).text;
                                                }
                                                // Only the text before the first colon is compared
                                                // as hours. Example: departure 22:30 and arrival
                                                // 01:15 give 1 < 22, so the arrival is discarded
                                                // with 6 and the arrival date with 10. The list then
                                                // becomes one new segment with text 次日01:15 under
                                                // the arrival's role. A departure without a colon
                                                // skips the check, and non-numeric hours are ignored
                                                // through NumberFormatException.
                                                if (startTime != null && !startTime.isEmpty()) {
                                                    try {
                                                        int colonIndex = startTime.indexOf(':');
                                                        if (colonIndex >= 0) {
                                                            int startHour = Integer.parseInt(startTime.substring(0, colonIndex));
                                                            colonIndex = segment.text.indexOf(':');
                                                            // An arrival hour before the departure hour means the next day.
                                                            if (Integer.parseInt(segment.text.substring(0, colonIndex)) < startHour) {
                                                                segment.discard(6);
                                                                if (inDate != null) {
                                                                    inDate.discard(10);
                                                                }

                                                                conditionSegments.clear();
                                                                String keyPart = segment.role;
                                                                String valuePart = "次日" + segment.text;
                                                                conditionSegments.add(new SegmentTree.Segment(keyPart, valuePart));
                                                            }
                                                        }
                                                    } catch (NumberFormatException ignored) {
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // With several segments, they are sorted by position, or by
                                // numericComparator when the only key is 行度. Each segment's hidden
                                // state is saved and flag value 16 is cleared, so that the state
                                // can be restored after the merge. separator (rawPattern, default
                                // 、) joins values across keys; label (default 、) later joins the
                                // groups.
                                if (conditionSegments.size() != 1) {
                                    Comparator<SegmentTree.Segment> comparator = tokenProcessor.positionComparator;
                                    if (conditionKeys.size() == 1 && conditionKeys.get(0).equals("行度")) {
                                        comparator = tokenProcessor.numericComparator;
                                    }

                                    Collections.sort(conditionSegments, comparator);
                                    List<Boolean> active = new ArrayList<>(conditionSegments.size());

                                    for (SegmentTree.Segment segment : conditionSegments) {
                                        active.add(segment.isHidden());
                                        segment.flags = segment.flags & -17;
                                    }

                                    int keySize = conditionSegments.size();
                                    int m = conditionKeys.size();
                                    String separator = rule.rawPattern != null ? rule.rawPattern : "、";
                                    boolean mergeFailed = false;
                                    // Keys may carry a prefix ending in '|' (char 124); only the
                                    // part after the last '|' is matched.
                                    String targetKey = conditionKeys.get(0);
                                    int targetKeyIndex = targetKey.lastIndexOf(124);
                                    if (targetKeyIndex >= 0) {
                                        targetKey = targetKey.substring(targetKeyIndex + 1);
                                    }

                                    List<String> mergedValues = new ArrayList<>(5);

                                    int groupSize;
                                    // Groups: from position j, collectGroup gathers the target
                                    // key's segments, and groupSize grows by each other key's
                                    // matches, so j skips past the whole group. An empty target
                                    // group fails the merge.
                                    for (int j = 0; j < keySize; j += groupSize) {
                                        List<SegmentTree.Segment> matches = TokenProcessor.collectGroup(conditionSegments, targetKey, targetKey, j);
                                        if (matches.isEmpty()) {
                                            mergeFailed = true;
                                            break;
                                        }

                                        groupSize = matches.size();

                                        for (SegmentTree.Segment segment : matches) {
                                            mergedValues.add(segment.text);
                                        }

                                        int mergeMainIndex = mergedValues.size() - 1;

                                        // Combining another key: aCount is the number of values
                                        // this group has produced so far. With one value, it is
                                        // replaced by one value per other match, so 上午 with [9点,
                                        // 10点] gives 上午、9点 and 上午、10点. With more values, each one
                                        // gets the other match at the same place when the counts
                                        // are equal, else the first other match. That case is
                                        // allowed only when there is one other match, or as many
                                        // as all values collected. Any other count fails the
                                        // merge. A key with no matches is skipped.
                                        for (int idx = 1; idx < m; ++idx) {
                                            String otherKey = conditionKeys.get(idx);
                                            int otherKeyIndex = otherKey.lastIndexOf(124);
                                            if (otherKeyIndex >= 0) {
                                                otherKey = otherKey.substring(otherKeyIndex + 1);
                                            }

                                            List<SegmentTree.Segment> otherMatches = TokenProcessor.collectGroup(conditionSegments, otherKey, targetKey, j);
                                            if (!otherMatches.isEmpty()) {
                                                if (mergeMainIndex >= 0 && mergeMainIndex < mergedValues.size()) {
                                                    if (otherMatches.isEmpty()) {
                                                        groupSize += otherMatches.size();
                                                        continue;
                                                    }

                                                    int otherCount = otherMatches.size();
                                                    int aCount = mergedValues.size() - mergeMainIndex;
                                                    if (aCount == 1 || otherCount == 1 || otherCount == mergedValues.size()) {
                                                        StringBuilder joiner = new StringBuilder(32);
                                                        int otherIndex;
                                                        if (aCount == 1) {
                                                            otherIndex = 0;
                                                            String mainValue = mergedValues.get(mergeMainIndex);
                                                            mergedValues.remove(mergeMainIndex);

                                                            while (otherIndex < otherCount) {
                                                                joiner.append(mainValue);
                                                                joiner.append(separator);
                                                                joiner.append(otherMatches.get(otherIndex).getText());
                                                                mergedValues.add(joiner.toString());
                                                                joiner.setLength(0);
                                                                ++otherIndex;
                                                            }
                                                        } else {
                                                            for (int l = 0; l < aCount; ++l) {
                                                                otherIndex = 0;
                                                                int mergeIdx = l + mergeMainIndex;
                                                                String mergedValue = mergedValues.get(mergeIdx);
                                                                joiner.append(mergedValue);
                                                                joiner.append(separator);
                                                                if (otherCount == aCount) {
                                                                    otherIndex = l;
                                                                }

                                                                joiner.append(otherMatches.get(otherIndex).getText());
                                                                mergedValue = joiner.toString();
                                                                mergedValues.set(mergeIdx, mergedValue);
                                                                joiner.setLength(0);
                                                            }
                                                        }
                                                        groupSize += otherMatches.size();
                                                        continue;
                                                    }
                                                }

                                                mergeFailed = true;
                                                break;
                                            }
                                        }
                                    }

                                    // Every input segment is discarded, with 7 when the merge
                                    // failed and 6 otherwise. Flag value 16 is set again on
                                    // segments that were hidden before and are no longer reported
                                    // hidden.
                                    for (int j = 0; j < keySize; ++j) {
                                        SegmentTree.Segment segment = conditionSegments.get(j);
                                        segment.discard(mergeFailed ? 7 : 6);
                                        if (!segment.isHidden() && active.get(j)) {
                                            segment.flags |= 16;
                                        }
                                    }

                                    // Example: values [A、1, A、2] joined with the default label
                                    // give A、1、A、2, because the trailing label is trimmed. The new
                                    // segment is built under the rule's key and its label is
                                    // resolved against its role.
                                    if (!mergeFailed && !mergedValues.isEmpty()) {
                                        String mergedString = rule.label != null ? rule.label : "、";
                                        StringBuilder builder = new StringBuilder(32);

                                        for (String value : mergedValues) {
                                            builder.append(value);
                                            builder.append(mergedString);
                                        }

                                        builder.setLength(builder.length() - mergedString.length());
                                        String fullValue = builder.toString();
                                        SegmentTree.Segment newSegment = new SegmentTree.Segment(key, fullValue);
                                        String asterisk = newSegment.role;
                                        newSegment.label = tokenProcessor.resolveLabel(newSegment.label, asterisk);
                                        SegmentTree tree = SegmentTree.create(tokenProcessor.owner, "合并提取器", newSegment, 1);
                                        collector.add(tree);
                                    }
                                } else {
                                    // A single segment is copied under the rule's key only when it
                                    // is not discarded. The original is then discarded with 6 and
                                    // gets flag value 16.
                                    SegmentTree.Segment segmentTree = conditionSegments.get(0);
                                    if (!segmentTree.isDiscarded()) {
                                        String value = segmentTree.text;
                                        SegmentTree.Segment segment = new SegmentTree.Segment(key, value);
                                        String asterisk = segment.role;
                                        segment.label = tokenProcessor.resolveLabel(segment.label, asterisk);
                                        SegmentTree tree = SegmentTree.create(tokenProcessor.owner, "合并提取器", segment, 1);
                                        collector.add(tree);
                                        segmentTree.discard(6);
                                        segmentTree.flags |= 16;
                                    }
                                }
                            }
                        }
                    }

                    // The context join runs for any rule with contextWords, even when the merge
                    // above also ran. It does nothing with a single condition, and it skips the
                    // rule when none of the keys has segments.
                    contextWords = rule.contextWords;
                    if (contextWords != null) {
                        String key = entry.getKey();
                        if (!contextWords.isEmpty()) {
                            List<String> contextKeys = new ArrayList<>(contextWords.size());

                            for (TokenProcessor.Condition2 condition : contextWords) {
                                contextKeys.add(condition.key);
                            }

                            List<SegmentTree.Segment> contextSegments = collector.findByKeys(contextKeys);
                            if (contextSegments == null || contextSegments.isEmpty()) {
                                continue;
                            }

                            int m = contextWords.size();
                            int aCount = contextSegments.size();
                            if (m != 1) {
                                if (aCount > 1) {
                                    // IndexComparator is built from the condition keys, and the
                                    // walk below expects segments in condition order.
                                    Collections.sort(contextSegments, new IndexComparator(contextKeys));
                                }

                                StringBuilder builder = new StringBuilder();
                                TokenProcessor.Condition2 lastCondition = null;
                                SegmentTree.Segment lastFoundSegment = null;
                                int foundIndex = 0;
                                boolean allContinuous = true;

                                // Each condition is compared with the next unused segment. A
                                // matching segment is discarded with 10 when its condition is
                                // optional. From the second match on, the previous condition's
                                // nextPattern and this condition's previousPattern must both pass,
                                // otherwise the pair is skipped. When they pass, the previous text
                                // and its separator are appended and the previous segment is
                                // discarded with 6. The last segment's text is added when it is
                                // reached. Example: A (separator "-") and B with segments x and y
                                // give x-y.
                                for (int idx = 0; idx < m; ++idx) {
                                    TokenProcessor.Condition2 condition = contextWords.get(idx);
                                    SegmentTree.Segment foundSegment = null;
                                    if (foundIndex < aCount) {
                                        foundSegment = contextSegments.get(foundIndex);
                                    }

                                    if (allContinuous && foundSegment != null && condition.key.equals(foundSegment.role)) {
                                        if (!condition.required) {
                                            foundSegment.discard(10);
                                        }

                                        ++foundIndex;
                                        if (lastCondition != null) {
                                            String foundValue = foundSegment.text;
                                            String lastFoundValue = lastFoundSegment.text;
                                            String checkPattern = lastCondition.nextPattern;
                                            if (checkPattern != null && !TokenProcessor.Condition2.check(checkPattern, foundValue, lastFoundValue)) {
                                                continue;
                                            }

                                            foundValue = lastFoundSegment.text;
                                            lastFoundValue = foundSegment.text;
                                            checkPattern = condition.previousPattern;
                                            if (checkPattern != null && !TokenProcessor.Condition2.check(checkPattern, foundValue, lastFoundValue)) {
                                                continue;
                                            }

                                            builder.append(lastFoundSegment.text);
                                            builder.append(lastCondition.separator);
                                            lastFoundSegment.discard(6);
                                            if (foundIndex == aCount) {
                                                builder.append(foundSegment.text);
                                                foundSegment.discard(6);
                                                break;
                                            }
                                        }

                                        lastCondition = condition;
                                        lastFoundSegment = foundSegment;
                                    } else if (!allContinuous) {
                                        if (foundSegment != null && !condition.required) {
                                            foundSegment.discard(10);
                                        }
                                    } else if (condition.required) {
                                        builder.setLength(0);
                                        allContinuous = false;
                                    }
                                }

                                if (builder.length() > 0) {
                                    String value = builder.toString();
                                    SegmentTree.Segment mergedSegment = new SegmentTree.Segment(key, value);
                                    String asterisk = mergedSegment.role;
                                    mergedSegment.label = tokenProcessor.resolveLabel(mergedSegment.label, asterisk);
                                    SegmentTree tree = SegmentTree.create(tokenProcessor.owner, "合并提取器", mergedSegment, 1);
                                    collector.add(tree);
                                }
                            }
                        }
                    }
                }
            }

            // Chain join, used without needsRules when the owner does not use the full text.
            // Within each tree, an undiscarded segment with a nextSibling starts a chain. Its
            // texts are joined with the first role's rawPattern (default 、), each member is
            // discarded with 6, and a new segment with the joined text and the first role hangs
            // after the last member. Example: A, B, C become A、B、C after C. The outer walk follows
            // next, not nextSibling.
            if (!tokenProcessor.needsRules) {
                RecognizerNode tempRecognizer = tokenProcessor.owner;
                if (tempRecognizer == null || !tempRecognizer.usesFullText()) {
                    StringBuilder builder = null;

                    ArrayList<SegmentTree> segmentTrees = collector.trees;
                    for (SegmentTree tree : segmentTrees) {
                        for (SegmentTree.Segment segment = tree.root; segment != null; segment = segment.next) {
                            if (!segment.isDiscarded() && segment.nextSibling != null) {
                                String segmentType = segment.role;
                                String separatorSymbol = "、";
                                Map<String, TokenProcessor.Rule> tokenProcessorRuleMap = tokenProcessor.processorIndex;
                                if (tokenProcessorRuleMap != null) {
                                    TokenProcessor.Rule rule = tokenProcessorRuleMap.get(segmentType);
                                    if (rule != null && rule.rawPattern != null) {
                                        separatorSymbol = rule.rawPattern;
                                    }
                                }

                                if (builder == null) {
                                    builder = new StringBuilder(32);
                                }

                                SegmentTree.Segment segmentNode = segment;

                                // Join the chain of merged segments; the joined text is attached to the last one.
                                while (true) {
                                    builder.append(segmentNode.getText());
                                    builder.append(separatorSymbol);
                                    segmentNode.discard(6);
                                    SegmentTree.Segment nextNode = segmentNode.nextSibling;
                                    if (nextNode == null) {
                                        // The trailing separator is trimmed before the joined
                                        // segment is created.
                                        builder.setLength(builder.length() - separatorSymbol.length());
                                        String value = builder.toString();
                                        segmentNode.nextSibling = new SegmentTree.Segment(segment.role, value);
                                        builder.setLength(0);
                                        break;
                                    }
                                    segmentNode = nextNode;
                                }
                            }
                        }
                    }
                }
            }
        }

        ArrayList<SegmentTree.Segment> segments = collector.allSegments();
        // Pruning compares only neighbours with the same role after textComparator sorting. Equal
        // levels and equal text lengths keep the later segment. The loser is discarded with 2, and
        // the winner meets the next neighbour. ++j skips each compared entry, so a run of three X
        // segments is settled as one knockout and the outer loop resumes past the run.
        if (!tokenProcessor.needsRules) {
            Collections.sort(segments, tokenProcessor.textComparator);
            int leftSize = segments.size();
            boolean invalidate = false;

            // Among segments with the same key keep the one with the higher priority, then the longer value.
            for (int j = 0; j < leftSize; ++j) {
                SegmentTree.Segment leftSegment = segments.get(j);

                for (int right = j + 1; right < leftSize; ++right) {
                    SegmentTree.Segment rightSegment = segments.get(right);
                    if (!leftSegment.role.equals(rightSegment.role)) {
                        break;
                    }

                    int level = leftSegment.level - rightSegment.level;
                    String leftValue;
                    int leftLength;
                    int rightLength;
                    if (level != 0) {
                        if (level > 0) {
                            rightSegment.discard(2);
                        } else {
                            leftSegment.discard(2);
                            leftSegment = rightSegment;
                        }
                    } else {
                        leftValue = leftSegment.text;
                        leftLength = leftValue.length();
                        rightLength = rightSegment.text.length();
                        if (leftLength > rightLength) {
                            rightSegment.discard(2);
                        } else {
                            leftSegment.discard(2);
                            leftSegment = rightSegment;
                        }
                    }

                    ++j;
                    invalidate = true;
                }
            }

            // Discarded segments are removed only when at least one pair was compared.
            if (invalidate) {
                Iterator<SegmentTree.Segment> iterator = segments.iterator();

                while (iterator.hasNext()) {
                    SegmentTree.Segment candidate = iterator.next();
                    if (candidate.isDiscarded()) {
                        iterator.remove();
                    }
                }
            }
        }

        // Segments carrying flag value 32 get their label resolved against their role.
        for (SegmentTree.Segment segment : segments) {
            boolean replaceAsterisk = (segment.flags & 32) > 0;
            if (replaceAsterisk) {
                String keyValue = segment.role;
                segment.label = tokenProcessor.resolveLabel(segment.label, keyValue);
            }
        }

        // Swap rules are tried in processorIndex order. A rule takes part only with a positive
        // priority, a segment under its key and a non-null group. When at least priority segments
        // remain, the search ends with no change. When any key in the rule's comma-separated tag
        // is present, the next rule is tried. Otherwise the list becomes the matching segment plus
        // one built over the whole context.text with the group value. Example: priority 3 with two
        // segments allows the swap.
        Collections.sort(segments, ItemCollector.ORDER);
        Map<String, TokenProcessor.Rule> ruleMap = tokenProcessor.processorIndex;
        if (ruleMap != null && ruleMap.size() > 0) {
            outer:
            for (Map.Entry<String, TokenProcessor.Rule> entry : tokenProcessor.processorIndex.entrySet()) {
                TokenProcessor.Rule rule = entry.getValue();
                int swapIndex = rule.priority == null ? 0 : rule.priority;
                if (swapIndex > 0) {
                    String ruleKey = entry.getKey();
                    SegmentTree.Segment matchingSegment = null;
                    for (SegmentTree.Segment candidate : segments) {
                        if (candidate.role.equals(ruleKey)) {
                            matchingSegment = candidate;
                            break;
                        }
                    }
                    if (matchingSegment != null && rule.group != null) {
                        swapIndex = rule.priority == null ? 0 : rule.priority;
                        if (segments.size() >= swapIndex) {
                            break;
                        }

                        String excludeKeyList = rule.tag;
                        if (excludeKeyList != null && !excludeKeyList.equals("")) {
                            String[] excludeKeys = excludeKeyList.split(",");
                            for (String excludeKey : excludeKeys) {
                                SegmentTree.Segment excludeSegment = null;
                                for (SegmentTree.Segment candidate : segments) {
                                    if (candidate.role.equals(excludeKey)) {
                                        excludeSegment = candidate;
                                        break;
                                    }
                                }
                                if (excludeSegment != null) {
                                    continue outer;
                                }
                            }
                        }

                        // Replace the result with the matching segment and a segment covering the whole text.
                        String ruleValue = rule.group;
                        segments.clear();
                        segments.add(matchingSegment);
                        String originText = context.text;
                        SegmentTree.Segment swapSegment = SegmentTree.createSegment(0, originText.length(), 10, ruleValue, originText, true);
                        segments.add(swapSegment);
                        break;
                    }
                }
            }
        }

        // Count checks: the segment count must lie within [minWordLen, maxWordLen], and the
        // owner's filter must accept. Under needsRules both bounds are checked again after the
        // filter. Example: with min 2 and max 5, one segment fails and three pass. The built
        // messages are not stored.
        int minimumCount = tokenProcessor.minWordLen;
        int maximumCount = tokenProcessor.maxWordLen;
        boolean recognized;
        includeKV:
        {
            if (!segments.isEmpty() && segments.size() >= minimumCount) {
                if (segments.size() <= maximumCount) {
                    RuleFilter ownerFilter = tokenProcessor.owner.ruleFilter;
                    if (tokenProcessor.needsRules) {
                        if (ownerFilter != null && !ownerFilter.accept(context, segments)) {
                            recognized = false;
                            break includeKV;
                        }

                        if (segments.size() < minimumCount) {
                            String error = tokenProcessor.owner.name;
                            new StringBuilder("K-V数量小于").append(minimumCount);
                            recognized = false;
                            break includeKV;
                        }

                        if (segments.size() > maximumCount) {
                            String error = tokenProcessor.owner.name;
                            new StringBuilder("K-V数量大于").append(maximumCount);
                            recognized = false;
                            break includeKV;
                        }
                    } else if (ownerFilter != null && !ownerFilter.accept(context, segments)) {
                        recognized = false;
                        break includeKV;
                    }

                    // Entries are keys joined by '&'; a leading '!' rejects when all of its keys are present.
                    boolean isolated = true;
                    // Unprefixed entries pass when all their keys are present, and the scan stops
                    // at the first such entry, so otherwise the last entry checked decides. [A&B,
                    // C] passes with only C present and fails with only A. A '!' entry counts only
                    // when its key count equals the segment count; when it does not, the state
                    // resets to passing.
                    ArrayList<String> includeKeys = tokenProcessor.pending;
                    if (includeKeys != null && !includeKeys.isEmpty()) {
                        for (String key : tokenProcessor.pending) {
                            boolean reverseCheck = key.charAt(0) == '!';
                            if (reverseCheck) {
                                key = key.substring(1);
                            }

                            String[] keys = key.split("&");
                            if (reverseCheck && keys.length != segments.size()) {
                                isolated = true;
                                continue;
                            }

                            boolean allFound = true;
                            for (String s : keys) {
                                if (TokenProcessor.findByAnyText(segments, s) == null) {
                                    allFound = false;
                                    break;
                                }
                            }

                            if (reverseCheck) {
                                if (allFound) {
                                    isolated = false;
                                    break;
                                }
                                isolated = true;
                            } else {
                                isolated = allFound;
                                if (allFound) {
                                    break;
                                }
                            }
                        }
                    }

                    if (!isolated) {
                        String error = tokenProcessor.owner.name;
                        recognized = false;
                        break includeKV;
                    }

                    // When any suffix key is present, one is subtracted once from the count, and
                    // the rest must still reach minWordLen. Example: min 2 with two segments, one
                    // under a suffix key, leaves 1 and fails.
                    includeKeys = tokenProcessor.suffixes;
                    if (includeKeys != null && !includeKeys.isEmpty()) {
                        int foundCount = segments.size();

                        for (String s : tokenProcessor.suffixes) {
                            SegmentTree.Segment segment = TokenProcessor.findByAnyText(segments, s);
                            if (segment != null) {
                                --foundCount;
                                break;
                            }
                        }

                        if (foundCount < minimumCount) {
                            String error = tokenProcessor.owner.name;
                            new StringBuilder("K-V(包含SlightKey)数量小于").append(minimumCount);
                            recognized = false;
                            break includeKV;
                        }
                    }

                    recognized = true;
                } else {
                    String error = tokenProcessor.owner.name;
                    new StringBuilder("K-V数量大于").append(maximumCount);
                    recognized = false;
                }
            } else {
                String error = tokenProcessor.owner.name;
                new StringBuilder("K-V数量小于").append(minimumCount);
                recognized = false;
            }
        }
        context.matched = recognized;

        // On failure the shared result carries the category and the name. A multi-match recognizer
        // still runs finishResult for its effect on the segments (role trimming and reordering),
        // but the shared result is returned. For a single-match recognizer with keepResult false,
        // finishResult's own result is returned instead, with matched false.
        if (!recognized) {
            RecognitionResult recognitionResult = sharedResult;
            recognitionResult.category = TravelTextMapper.normalize(context.category);
            if (recognizer != null) {
                recognitionResult.label = recognitionResult.name = context.name;
            } else {
                recognitionResult.name = "null";
                recognitionResult.label = "null";
            }

            if (!context.keepResult && !recognizer.isMultiMatch()) {
                return finishResult(context, segments);
            }

            if (recognizer.isMultiMatch()) {
                finishResult(context, segments);
            }

            return recognitionResult;
        }

        return finishResult(context, segments);
    }

    /**
     * Builds resources from modelDir: the binary bl.mot model when useBinaryModel is set,
     * otherwise RuleConfigLoader. After builder.load, each top-level recognizer is initialised
     * with its index and this recognizer. Compose templates are read from the QUICK_RELY
     * recognizer, and the normalizer and preprocessor are taken from the builder. Returns false
     * with initError set when the model cannot be opened or parsed, the tree is null, or the tree
     * has no top-level recognizers.
     */
    public final boolean loadResources() {
        String modelDir = this.modelDir;
        int version = this.version;
        BaseResourceBuilder builder;
        if (useBinaryModel) {
            MarmotResourceBuilder marmotBuilder = new MarmotResourceBuilder(modelDir, version);
            builder = marmotBuilder;
            marmotBuilder.callback = new MarmotResourceBuilder.Callback();
            // MarmotSettings.threshold is static, so setting it to Integer.MIN_VALUE affects every
            // user of that class.
            MarmotSettings.threshold = Integer.MIN_VALUE;
            String modelPath = modelDir + File.separator + "bl.mot";
            BuildRequest parser = new BuildRequest();
            ContentFile modelFile = new ContentFile();
            parser.contentFile = modelFile;
            ResourceStore model = new ResourceStore(1);
            parser.store = model;
            parser.enabled = false;
            // enabled was just set to false, so only the path checks matter here. It becomes true
            // only when the file opens and its header parses. A failed header drops the data and
            // clears and drops the mapped buffer. On an exception the error is logged and enabled
            // stays false, which sets the builder to null below.
            if (modelPath != null && modelPath.length() > 0 && !parser.enabled && modelPath.length() > 0) {
                try {
                    if (modelFile.open(modelPath)) {
                        modelFile.data.clone();
                        if (!model.parseFileHeader(modelFile)) {
                            modelFile.data = null;
                            MappedByteBuffer buffer = modelFile.buffer;
                            if (buffer != null) {
                                ((Buffer) buffer).clear();
                                modelFile.buffer = null;
                            }
                        } else {
                            parser.enabled = true;
                        }
                    }
                } catch (Exception e) {
                    IntentHelper.logBls("MarmotParser-initWithFileName" + e);
                    e.getMessage();
                    e.printStackTrace();
                }
            }
            long modelSize = modelFile.size;
            marmotBuilder.buildTask = parser;
            if (!parser.enabled) {
                builder = null;
            }
        } else {
            builder = new RuleConfigLoader(modelDir, version);
        }

        if (builder == null) {
            initError = "Init resource error, resourceBuilder is null";
            return false;
        }

        // load must run before getRecognizerTree. recognizerTree is assigned even when null, so a
        // failed load leaves it null.
        builder.load();
        RecognitionTree tree = builder.getRecognizerTree();
        recognizerTree = tree;
        if (tree == null) {
            initError = "Init resource error,recognizer tree is null";
            return false;
        }

        // Each recognizer's init gets a null parent, its position in the list, the builder and
        // this recognizer, so list order fixes the indices.
        List<RecognizerNode> recognizers = tree.recognizers;
        if (recognizers != null && !recognizers.isEmpty()) {
            int size = recognizers.size();
            for (int index = 0; index < size; ++index) {
                RecognizerNode recognizer = recognizers.get(index);
                recognizer.init((RecognizerNode) null, index, builder, this);
            }

            // composeConfig is reset first, so a load without a usable intent rule leaves no
            // compose templates.
            composeConfig = null;
            List<RecognizerNode> treeRecognizers = recognizerTree.recognizers;
            RecognizerNode quickRely = null;
            if (!SmsUtils.isListEmpty(treeRecognizers)) {
                for (RecognizerNode candidate : treeRecognizers) {
                    if (candidate.getCode().equals("QUICK_RELY")) {
                        quickRely = candidate;
                        break;
                    }
                }
            }

            if (quickRely != null) {
                // The QUICK_RELY token processor is built through ruleSetBuilder on first use and
                // kept on the node.
                if (quickRely.tokenProcessor == null) {
                    quickRely.tokenProcessor = quickRely.ruleSetBuilder.buildExtractorList(quickRely);
                }

                List<Rule> rules = quickRely.tokenProcessor == null ? null : quickRely.tokenProcessor.getAllExtractData();
                if (rules != null) {
                    for (int index = 0; index < rules.size(); ++index) {
                        Rule rule = rules.get(index);
                        // Only the first rule list named "intent" is read, and only its first
                        // value. The scan ends at that rule even if it has no values.
                        if (rule instanceof Rule.MultiPatternRule && "intent".equals(rule.name)) {
                            List<String> values = ((Rule.MultiPatternRule) rule).getRules();
                            if (values != null && values.size() > 0) {
                                String ruleStr = values.get(0);
                                ComposeConfig newConfig = new ComposeConfig();
                                List<CodeTemplate> codeTemplateList = null;
                                // The JSON is an array of objects. "code" creates a template and
                                // must come before "config" in its object, because config fills
                                // the template that code created. Other names are skipped. An
                                // object is added at its end only if it had a code. Example:
                                // [{"code":"X","config":…}] yields one template X. On a parse
                                // error the list stays partly filled or null, and the error is
                                // only printed.
                                if (ruleStr != null && !ruleStr.isEmpty()) {
                                    StringReader reader = new StringReader(ruleStr);
                                    try {
                                        JsonReader in = new JsonReader(reader);
                                        if (in.peek() == JsonToken.BEGIN_ARRAY) {
                                            codeTemplateList = new ArrayList<>();
                                            in.beginArray();

                                            CodeTemplate codeTemplate = null;

                                            while (true) {
                                                JsonToken token = in.peek();
                                                if (token == JsonToken.END_ARRAY) {
                                                    in.endArray();
                                                    break;
                                                }
                                                // These are JsonToken ordinals: 2 is BEGIN_OBJECT, 3
                                                // is END_OBJECT and 4 is NAME.
                                                int ordinal = token.ordinal();
                                                if (ordinal == 2) {
                                                    in.beginObject();
                                                } else if (ordinal == 3) {
                                                    in.endObject();
                                                    if (codeTemplate != null) {
                                                        codeTemplateList.add(codeTemplate);
                                                        codeTemplate = null;
                                                    }
                                                } else if (ordinal == 4) {
                                                    String pid = in.nextName();
                                                    if ("code".equals(pid)) {
                                                        codeTemplate = new CodeTemplate();
                                                        codeTemplate.code = in.nextString();
                                                    } else if ("config".equals(pid)) {
                                                        codeTemplate.configs = RuleLoader.readKeyEntries(in);
                                                    } else {
                                                        in.skipValue();
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                newConfig.templates = codeTemplateList;
                                composeConfig = newConfig;
                            }
                            break;
                        }
                    }
                }
            }

            // Reached only when the tree has recognizers; both values may be null if the builder
            // provides none.
            numberNormalizer = builder.getNormalizer();
            textPreprocessor = builder.getPreprocessor();
            return true;
        } else {
            initError = "Init resource error,primary recognizers is null or empty";
            return false;
        }
    }

    /**
     * Must be called with lock held: ready.await needs it and releases it while waiting. Returns
     * false for state 0 or -1 and on interrupt, and true once state leaves 1.
     */
    public final boolean awaitReady() {
        if (state == 0) {
            return false;
        } else if (state == -1) {
            return false;
        } else {
            // The while loop re-checks state after each wakeup, as Condition waits can return
            // spuriously.
            while (state == 1) {
                try {
                    ready.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * The lock is held only to reset the shared result and wait for readiness; recognition itself
     * runs without it. type must not be null. A non-empty type forces a category, and only then is
     * ruleName read to force a child. When resources are not ready, the shared result is returned
     * with "null" category, name and label.
     */
    public final RecognitionResult recognize(String sender, String text, String type, String ruleName) {
        lock.lock();
        resetResult();
        try {
            if (!awaitReady()) {
                return resetResult();
            }
        } finally {
            lock.unlock();
        }

        RecognizeContext recognizeContext = new RecognizeContext(sender, text, true);
        if (!type.isEmpty()) {
            recognizeContext.category = type;
            if (ruleName != null && !ruleName.isEmpty()) {
                recognizeContext.name = ruleName;
            }
        }

        return doRecognize(recognizeContext, recognizerTree.recognizers, textPreprocessor, numberNormalizer);
    }

    /**
     * Leaves type and fields as they were.
     */
    public final RecognitionResult resetResult() {
        RecognitionResult recognitionResult = sharedResult;
        recognitionResult.category = "null";
        recognitionResult.name = "null";
        recognitionResult.label = "null";
        return recognitionResult;
    }

    /**
     * Chooses a top-level recognizer in this order: forced category by name prefix, sender through
     * matchOperator, first enabled regex match outside SKIP_KEYS, then the classifier's label. It
     * then tries that recognizer's children and runs recognizeInternal on the chosen child. Every
     * early exit returns sharedResult. Otherwise the result of recognizeInternal is returned,
     * possibly rewritten by a compose template or marked unmatched.
     */
    public final RecognitionResult doRecognize(RecognizeContext recognizeContext, List<RecognizerNode> recognizers, NoiseFilter processor, ClassifierConfig classifierConfig) {
        // Messages from senders that look like personal phone numbers are not recognized.
        String senderNumber = recognizeContext.sender;
        boolean blank = false;
        // A sender is blank when null, empty or made only of spaces; blank senders skip the
        // personal-number check.
        if (senderNumber == null || senderNumber.isEmpty() || senderNumber.matches(" +")) {
            blank = true;
        }

        RecognitionResult result = sharedResult;
        // The prefixes +86 and 0086 alone mark a sender as personal. Otherwise the pattern needs
        // exactly 11 characters: a 1, then one of 3, 4, 5, 7 or 8, then nine digits.
        if (!blank && (senderNumber.startsWith("+86") || senderNumber.startsWith("0086") || senderNumber.length() >= 7 && senderNumber.length() <= 11 && senderNumber.matches("1[34587][0-9]{9}"))) {
            result.category = "个人号码";
            return result;
        }

        String rawInput = recognizeContext.text;
        if (TextUtils2.isEmpty(rawInput)) {
            result.category = "null";
            return result;
        }

        RecognizerNode missingRecognizer = null;
        RecognitionResult classificationResult = null;
        try {
            // processedText is the preprocessed, trimmed input. normalizedText applies the
            // normalizer and then TextUtils2.normalize, and it is the text the top-level matching
            // uses.
            String processedInput = (processor != null ? processor.process(rawInput) : rawInput).trim();
            recognizeContext.processedText = processedInput;
            recognizeContext.normalizedText = TextUtils2.normalize(classifierConfig != null ? classifierConfig.normalize(processedInput) : processedInput);

            String category = recognizeContext.category;
            String name = recognizeContext.name;
            // The first recognizer whose name starts with the category is taken. If its exclusion
            // check rejects the text, the shared result is returned with that category. If no name
            // matches, the other strategies still run.
            if (category != null) {
                if (!SmsUtils.isListEmpty(recognizers)) {
                    for (RecognizerNode candidate : recognizers) {
                        if (candidate.name.startsWith(category)) {
                            missingRecognizer = candidate;
                            break;
                        }
                    }
                }

                if (missingRecognizer != null) {
                    recognizeContext.matchMethod = "Forced";
                    if (missingRecognizer.isExcluded(recognizeContext, recognizeContext.normalizedText)) {
                        result.category = category;
                        return result;
                    }
                }
            }

            if (missingRecognizer == null) {
                missingRecognizer = matchOperator(recognizeContext, recognizers);
            }

            if (missingRecognizer == null) {
                for (RecognizerNode recognizer : recognizers) {
                    // Codes in SKIP_KEYS and disabled recognizers are skipped; the first
                    // recognizer whose match succeeds on the normalized text wins.
                    if (!TravelTextMapper.SKIP_KEYS.contains(recognizer.getCode()) && recognizer.enabled && recognizer.matches(recognizeContext, recognizeContext.normalizedText)) {
                        recognizeContext.matchMethod = "Regex";
                        missingRecognizer = recognizer;
                        break;
                    }
                }
            }

            // Classifier fallback: the classifier sees the raw input, and the labels 其它 and 银行 are
            // ignored. The first enabled recognizer whose name contains the label is chosen. Its
            // own preprocessor, normalizer and rule filter derive filteredText. When its exclusion
            // check rejects the text, no recognizer is chosen and the shared result is returned
            // with the new category.
            if (missingRecognizer == null) {
                TextClassifier textClassifier = classifier;
                if (textClassifier != null) {
                    ClassificationResult tempResult = textClassifier.classify(rawInput);
                    String classificationLabel = tempResult.label;
                    if (!"其它".equals(classificationLabel) && !"银行".equals(classificationLabel)) {
                        for (RecognizerNode recognizer : recognizers) {
                            if (recognizer.enabled) {
                                String otherCategory = recognizer.name;
                                if (!TextUtils2.isEmpty(otherCategory)) {
                                    if (otherCategory.contains(classificationLabel)) {
                                        recognizeContext.category = recognizer.getCategory();
                                        result.category = TravelTextMapper.normalize(recognizeContext.category);
                                        recognizeContext.matchMethod = "AI";
                                        String qualified = recognizeContext.normalizedText;
                                        NoiseFilter preprocess = recognizer.preprocessor;
                                        if (preprocess != null) {
                                            qualified = preprocess.process(qualified);
                                        }

                                        boolean excluded = recognizer.isExcluded(recognizeContext, qualified);
                                        if (excluded) {
                                            break;
                                        }

                                        ClassifierConfig nodeProcessor = recognizer.classifierConfig;
                                        if (nodeProcessor != null) {
                                            qualified = nodeProcessor.normalize(qualified);
                                        }

                                        RuleFilter ruleFilter = recognizer.ruleFilter;
                                        recognizeContext.filteredText = ruleFilter != null ? ruleFilter.process(qualified) : qualified;
                                        missingRecognizer = recognizer;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // No recognizer chosen: the shared result is returned as it stands.
            if (missingRecognizer == null) {
                return result;
            }

            recognizeContext.category = missingRecognizer.getCategory();
            result.category = TravelTextMapper.normalize(recognizeContext.category);
            missingRecognizer.getCategory();
            // acquire and release come in pairs: the top recognizer is released in the finally
            // block, and each child after its own round.
            missingRecognizer.acquire(true);
            String nodeInput = recognizeContext.currentText();
            ArrayList<RecognizerNode> treeNodeGloss = missingRecognizer.children;
            int n = treeNodeGloss.size();
            int sipCount = 0;

            // Each round resets the context. With name null, children are scanned from sipCount,
            // and the first enabled, named child matching nodeInput is used. With name set, the
            // first child whose name ends with it is used unless excluded. For full-text
            // recognizers, rounds after the first try only the last child, against the normalized
            // text.
            while (true) {
                recognizeContext.reset();
                recognizeContext.matchIndex = 0;
                if (sipCount != 0 && missingRecognizer.usesFullText()) {
                    sipCount = n - 1;
                    nodeInput = recognizeContext.normalizedText;
                }

                RecognizerNode nestedNode = null;
                if (name == null) {
                    for (; sipCount < n; ++sipCount) {
                        RecognizerNode child = treeNodeGloss.get(sipCount);
                        if (child.enabled && !TextUtils2.isEmpty(child.name) && child.matches(recognizeContext, nodeInput)) {
                            nestedNode = child;
                            break;
                        }
                    }
                } else {
                    if (!SmsUtils.isListEmpty(treeNodeGloss)) {
                        for (RecognizerNode child : treeNodeGloss) {
                            if (child.name.endsWith(name)) {
                                nestedNode = child;
                                break;
                            }
                        }
                    }

                    if (nestedNode != null && nestedNode.isExcluded(recognizeContext, nodeInput)) {
                        nestedNode = null;
                    }
                }

                // No child found: the shared result is returned, already carrying the category.
                if (nestedNode == null) {
                    return result;
                }

                int matchIndex = recognizeContext.matchIndex;
                String childName = nestedNode.name;

                // The part after the last underscore (char 95) becomes the child name, so A_B
                // gives B. A name whose only underscore is its first character is kept whole,
                // since the index must be above 0.
                int lastUnderscore = childName.lastIndexOf(95);
                if (lastUnderscore > 0) {
                    childName = childName.substring(lastUnderscore + 1);
                }

                result.name = childName;
                result.type = nestedNode.getCode();
                recognizeContext.name = childName;
                recognizeContext.recognizer = nestedNode;
                recognizeContext.scopeText = recognizeContext.currentText();
                nestedNode.acquire(true);
                ThreadPoolExecutor pool = executor;
                // Both nodes prepare the context before any rule runs, parent first.
                missingRecognizer.prepare(recognizeContext, null, true);
                nestedNode.prepare(recognizeContext, null, true);
                // In asynchronous runs pendingTasks counts the tasks that will finish. For a
                // recognizer that has a parent and the name 水费 (the isCar case), only the current
                // thread's task runs; otherwise a second task goes to executor. runAndAwait runs
                // rules on this thread, waits until pendingTasks reaches 0, then calls
                // recognizeInternal.
                if (recognizeContext.synchronous) {
                    classificationResult = recognizeInternal(recognizeContext);
                } else {
                    RecognizeTask task = new RecognizeTask(this, recognizeContext);
                    boolean isCar = missingRecognizer.parent != null && "水费".equals(missingRecognizer.name);
                    ReentrantLock threadPoolExecutor = recognizeContext.lock;
                    if (isCar) {
                        threadPoolExecutor.lock();

                        try {
                            recognizeContext.pendingTasks = 1;
                        } finally {
                            threadPoolExecutor.unlock();
                        }
                    } else {
                        threadPoolExecutor.lock();

                        try {
                            recognizeContext.pendingTasks = 2;
                        } finally {
                            threadPoolExecutor.unlock();
                        }

                        // A second task shares the rules of the context with the current thread.
                        pool.execute(new RecognizeTask(this, recognizeContext));
                    }

                    classificationResult = task.runAndAwait();
                }

                nestedNode.release(true);
                // Another round runs only for multi-match or full-text recognizers, while the
                // context is unmatched and no name was forced.
                boolean shouldContinue = missingRecognizer.isMultiMatch() || missingRecognizer.usesFullText();
                if (!shouldContinue) {
                    break;
                }
                // The next round starts one past the context's matchIndex, read after this round's
                // child matched.
                sipCount = matchIndex + 1;
                if (sipCount < n && !recognizeContext.matched && name == null) {
                    continue;
                }
                break;
            }
        } catch (Exception e) {
            // Exceptions are printed, and the method continues with whatever classificationResult
            // was set, possibly null.
            e.printStackTrace();
        } finally {
            if (missingRecognizer != null) {
                missingRecognizer.release(true);
            }
        }

        // A null result means no child round finished, so the shared result is returned.
        if (classificationResult == null) {
            return result;
        }

        // Compose runs for matched, non-forced results whose type is not in EXCLUDED_CODES. The 通知
        // field names a config within the template whose code equals the type. A config applies
        // when each item's regex finds a match in the field it names, and each {key} in its url is
        // then replaced by that field's value. Example: fields 通知=N and 金额=50 with item (金额, \d+)
        // and url 应缴{金额}元 give 应缴50元. Errors are logged and skip composing.
        if (classificationResult.matched) {
            FlushableTask tempCompose = null;
            if (!recognizeContext.matchMethod.equals("Forced") && composeConfig != null) {
                if (!ComposeConfig.EXCLUDED_CODES.contains(classificationResult.type)) {
                    Map<String, ResultValue> values = classificationResult.fields;
                    HashMap<String, String> valuesMap = new HashMap<>();

                    // Only the first value of each field is used.
                    for (Map.Entry<String, ResultValue> entry : values.entrySet()) {
                        valuesMap.put(entry.getKey(), entry.getValue().values.get(0));
                    }

                    // start composing
                    String intentCode = classificationResult.type;
                    ComposeConfig config = composeConfig;
                    if (config != null) {
                        try {
                            String template = valuesMap.get("通知");
                            if (template != null && !template.isEmpty()) {
                                CodeTemplate codeTemplate = null;
                                List<CodeTemplate> codeTemplates = config.templates;
                                if (codeTemplates != null && codeTemplates.size() != 0) {
                                    for (CodeTemplate curCodeTemplate : config.templates) {
                                        if (curCodeTemplate.code.equals(intentCode)) {
                                            codeTemplate = curCodeTemplate;
                                            break;
                                        }
                                    }
                                }

                                if (codeTemplate != null) {
                                    List<ModelInfo> configList = codeTemplate.configs;
                                    if (configList != null && !configList.isEmpty()) {
                                        for (ModelInfo modelInfo : configList) {
                                            if (!template.equals(modelInfo.name)) {
                                                continue;
                                            }

                                            List<StringPair> requiredFields = modelInfo.items;
                                            boolean matched = true;
                                            if (requiredFields != null && !requiredFields.isEmpty()) {
                                                for (StringPair field : requiredFields) {
                                                    String fieldKey = valuesMap.get(field.first);
                                                    // A missing field fails the config; find accepts a
                                                    // match anywhere in the value, and the pattern is
                                                    // compiled on each check.
                                                    boolean now = fieldKey == null ? true : !Pattern.compile(field.second).matcher(fieldKey).find();
                                                    if (now) {
                                                        matched = false;
                                                        break;
                                                    }
                                                }
                                            }

                                            if (!matched) {
                                                continue;
                                            }

                                            String intentField = modelInfo.md5;
                                            String content = modelInfo.url;
                                            List<StringPair> bannerFields = modelInfo.items;
                                            if (bannerFields != null && bannerFields.size() > 0) {
                                                for (StringPair field : bannerFields) {
                                                    String fieldKey = field.first;
                                                    String placeholder = "{" + fieldKey + "}";
                                                    // Items were already required to be present above,
                                                    // so each placeholder has a value to insert.
                                                    content = content.replace(placeholder, valuesMap.get(field.first));
                                                }
                                            }

                                            String faceField = modelInfo.path;
                                            tempCompose = new FlushableTask();
                                            tempCompose.first = intentField;
                                            tempCompose.second = content;
                                            tempCompose.third = faceField;
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            Logger2.error("X6", "compose process() error : " + ex);
                        }
                    }
                }
            }

            // With a composition, value holds md5 and the composed text, and extra holds path. 通知
            // is dropped, and a lone remaining field gains 提示 set to the raw input; a lone 提示 is
            // replaced by it. Without a composition, 通知 is dropped, and fewer than two remaining
            // fields make the result unmatched.
            if (tempCompose != null) {
                classificationResult.value = ResultValue.of((String) tempCompose.first, (String) tempCompose.second);
                classificationResult.extra = (String) tempCompose.third;
                classificationResult.fields.remove("通知");
                if (classificationResult.fields.size() == 1) {
                    String keyName = classificationResult.fields.keySet().iterator().next();
                    if ("提示".equals(keyName)) {
                        classificationResult.fields.clear();
                    }

                    classificationResult.fields.put("提示", ResultValue.of("提示", rawInput));
                }
            } else {
                classificationResult.fields.remove("通知");
                if (classificationResult.fields.size() < 2) {
                    classificationResult.matched = false;
                }
            }
        }

        return classificationResult;
    }

    /**
     * modelDir is replaced before the lock is taken. With state 0, the callback receives 0 and
     * nothing loads. Otherwise the call waits for any load in progress, clears initError and hands
     * a ReloadTask built with the argument 2 to executor. An interrupt reports the current state
     * instead and loads nothing.
     */
    public final void reload(String modelDir, ServiceHolder callbackAdapter) {
        if (!TextUtils2.isEmpty(modelDir)) {
            this.modelDir = modelDir;
        }

        lock.lock();

        try {
            if (state == 0) {
                callbackAdapter.onInitResult(state);
                return;
            }

            while (true) {
                if (state != 1) {
                    initError = null;
                    break;
                }

                // await releases the lock while waiting and takes it back before state is read
                // again.
                ready.await();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            callbackAdapter.onInitResult(state);
            return;
        } finally {
            lock.unlock();
        }

        ReloadTask reloadTask = new ReloadTask(2, this, callbackAdapter);
        executor.execute(reloadTask);
    }

    /**
     * One worker over a shared context. Rules are claimed through the context's atomic
     * nextRuleIndex, so each rule runs in at most one task, and matches go through sink into
     * found. The last task to finish, seen by pendingTasks reaching 0 under the context lock,
     * sorts all results, adds them to the collector and wakes the waiter.
     */
    public static final class RecognizeTask implements Runnable {
        public final PhoneRecognizer owner;
        public final RecognizeContext context;
        public final ArrayList<SegmentTree> found = new ArrayList<>();
        public Rule currentRule;
        /**
         * Trees that arrive while no rule is current are dropped. Others are tagged with the
         * rule's context as source and processed by the context's processor before being kept.
         */
        public final ResultSink sink = new ResultSink() {
            @Override
            public void accept(SegmentTree newSegmentTree) {
                Rule rule = currentRule;
                if (rule != null) {
                    newSegmentTree.source = rule.context;
                    TokenProcessor processor = (TokenProcessor) context.ruleBase;
                    if (processor != null) {
                        processor.processTokens(newSegmentTree);
                    }
                    found.add(newSegmentTree);
                }
            }
        };

        public RecognizeTask(PhoneRecognizer phoneRecognizer, RecognizeContext context) {
            owner = phoneRecognizer;
            this.context = context;
        }

        /**
         * An interrupt during the wait does not end it: waiting continues without interruption,
         * and the interrupt flag is set again afterwards, so recognizeInternal always sees every
         * task's results.
         */
        public final RecognitionResult runAndAwait() {
            run();
            RecognizeContext ctx = context;
            ReentrantLock lock = ctx.lock;
            lock.lock();

            try {
                System.currentTimeMillis();
                while (ctx.pendingTasks != 0) {
                    ctx.finished.await();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                while (ctx.pendingTasks != 0) {
                    ctx.finished.awaitUninterruptibly();
                }
                Thread.currentThread().interrupt();
            } finally {
                lock.unlock();
            }

            return owner.recognizeInternal(ctx);
        }

        /**
         * Pulls rules until the shared cursor passes ruleCount, then publishes its found trees.
         */
        @Override
        public final void run() {
            // Rules are taken from a shared cursor, so several tasks can work on one context.
            while (true) {
                RecognizeContext ctx = context;
                // getAndIncrement hands out each index once, and an index at or beyond ruleCount
                // means no rule is left.
                int index = ctx.nextRuleIndex.getAndIncrement();
                if (index < ctx.ruleCount.get()) {
                    currentRule = ctx.rules.get(index);
                } else {
                    currentRule = null;
                }

                if (currentRule == null) {
                    break;
                }

                // Disabled rules, rules whose scope text is missing from scopeText, and
                // IndexedKeywordRule rules are skipped here.
                if (!currentRule.disabled) {
                    if (currentRule.scope == null || ctx.scopeText.contains(currentRule.scope)) {
                        if (!(currentRule instanceof Rule.IndexedKeywordRule)) {
                            String text = ctx.currentText();
                            currentRule.match(ctx, currentRule.context, text, sink);
                        }
                    }
                }
            }

            ArrayList<SegmentTree> foundSegments = found;
            RecognizeContext recognizeCtx = context;
            ReentrantLock recognizeCtxLock = recognizeCtx.lock;
            recognizeCtxLock.lock();
            ArrayList<SegmentTree> resultSegments = recognizeCtx.results;

            try {
                if (foundSegments != null && !foundSegments.isEmpty()) {
                    resultSegments.addAll(foundSegments);
                }

                // Each task decrements once, so with pendingTasks at 2 the second task to finish
                // does the sorting and the signalling.
                --recognizeCtx.pendingTasks;
                if (recognizeCtx.pendingTasks == 0) {
                    if (!resultSegments.isEmpty()) {
                        Collections.sort(resultSegments, recognizeCtx.resultOrder);
                        ItemCollector collector = recognizeCtx.collector;
                        for (SegmentTree tree : resultSegments) {
                            collector.add(tree);
                        }
                    }

                    recognizeCtx.finished.signalAll();
                }
            } finally {
                recognizeCtxLock.unlock();
            }

            // found is cleared outside the lock; it belongs to this task only.
            foundSegments.clear();
        }
    }

    /**
     * Constructor input. poolSize sets both pool sizes, and keepAliveSeconds sets how long idle
     * workers, including core ones, wait before ending.
     */
    public static final class InitConfig {
        public String baseDir;
        public String classifyModelPath;
        public String tag;
        public String nlpPath;
        public int version;
        public boolean binaryModel;
        public int poolSize;
        public long keepAliveSeconds;
    }
}
