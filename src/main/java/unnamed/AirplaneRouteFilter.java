/*
 * Checks flight-route SMS recognition results. The checks use the segments tagged as departure
 * (出发地) and arrival (到达地), plus an "airplaneCheck" rule taken from the token processor.
 * isResultValid and accept reject a result when the arrival is written just before the departure.
 * shouldProcess screens the raw message against patterns compiled from the rule. filter clears
 * every segment when a departure and an arrival overlap in text. The compiled patterns sit in
 * static fields, so every instance shares them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AirplaneRouteFilter extends RuleFilter
{
    /**
     * Compiled from the rule's rawPattern. shouldProcess counts how many times it matches in the
     * message.
     */
    public static Pattern stopCountPattern;
    /**
     * Compiled from the rule's label. It is consulted only when the count pattern matches exactly
     * twice.
     */
    public static Pattern transferPattern;
    /**
     * Holds one compiled pattern per exclude word, and any single match rejects the message. These
     * static fields are rebuilt each time any instance loads its rule.
     */
    public static ArrayList<Pattern> excludePatterns;
    /**
     * Stays null while the post-processor map has no "airplaneCheck" entry, so loading is retried
     * on every call until the rule appears.
     */
    public TokenProcessor.Rule airplaneRule;

    public AirplaneRouteFilter(RecognizerNode recognizer)
    {
        super(recognizer);
    }

    /**
     * Example: departure 北京 and arrival 上海 build the pattern 上海[至到-]北京. The text "上海至北京" then
     * returns false. If either role is missing, the result is kept.
     */
    @Override
    public final boolean isResultValid(RecognizeContext recognizeContext, ArrayList arrayList)
    {
        SegmentTree.Segment departureSegment = RuleFilter.findByRole("出发地", arrayList);
        SegmentTree.Segment arrivalSegment = RuleFilter.findByRole("到达地", arrayList);

        if (departureSegment != null && arrivalSegment != null)
        {
            // 检查正则表达式模式
            String pattern = arrivalSegment.text.replaceAll("([()])", "\\\\$1")
                + "[至到-]"
                + departureSegment.text.replaceAll("([()])", "\\\\$1");

            Pattern regexPattern = IntentHelper.compilePatternSafe(pattern);
            // When no compiled pattern comes back, the result is kept.
            if (regexPattern != null)
            {
                return !regexPattern.matcher(recognizeContext.getText()).find();
            }
        }
        return true;
    }

    @Override
    public final boolean accept(RecognizeContext recognizeContext, ArrayList arrayList) {
        return isResultValid(recognizeContext, arrayList);
    }

    @Override
    public final boolean shouldProcess(String pattern1, String pattern2, String message)
    {
        Map<String, TokenProcessor.Rule> rules;

        // With no token processor, or no post-processor map, every message is processed.
        if (this.tokenProcessor == null) {
            return true;
        }

        rules = this.tokenProcessor.collectPostProcessors();
        if (rules == null) {
            return true;
        }

        // 首次使用时加载规则并编译正则
        if (this.airplaneRule == null) {
            // The rule is looked up only while airplaneRule is null. After it is found, the
            // compiled patterns are reused on later calls.
            TokenProcessor.Rule rule = rules.get("airplaneCheck");
            this.airplaneRule = rule;
            if (rule == null) {
                return true;
            }

            stopCountPattern = IntentHelper.compilePatternSafe(rule.rawPattern);
            transferPattern = IntentHelper.compilePatternSafe(this.airplaneRule.label);

            ArrayList<String> excludeWords = this.airplaneRule.excludeWords;
            excludePatterns = new ArrayList<>(excludeWords.size());

            for (String word : excludeWords) {
                excludePatterns.add(IntentHelper.compilePatternSafe(word));
            }
        }

        // Exclude patterns are checked before counting. Any hit returns false at once.
        Iterator<Pattern> iterator = excludePatterns.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().matcher(message).find()) {
                return false;
            }
        }

        // 上述情况都未匹配到
        Matcher numberMatcher = stopCountPattern.matcher(message);
        int count;
        // Counts non-overlapping matches of the count pattern in the message.
        for (count = 0; numberMatcher.find(); ++count);

        // 0 or 1 matches accept the message. 2 matches accept it only if the transfer pattern also
        // matches. 3 or more reject it.
        if (count < 3)
        {
            if (count == 2)
            {
                return transferPattern.matcher(message).find();
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean filter(RecognizeContext context, ArrayList segments) {
        List< SegmentTree.Segment> departureList = RuleFilter.findAllByRole(segments, "出发地", null);

        if (departureList != null && !departureList.isEmpty()) {
            List< SegmentTree.Segment> arrivalList = RuleFilter.findAllByRole(segments, "到达地", null);
            // Runs only when at least one of the two roles occurs more than once.
            if (arrivalList != null && !arrivalList.isEmpty() && (departureList.size() > 1 || arrivalList.size() > 1))
            {
                for (final SegmentTree.Segment departure : departureList) {
                    for (final SegmentTree.Segment arrival : arrivalList) {
                        String departureText = departure.text;
                        String arrivalText = arrival.text;
                        // A pair counts as overlapping when the texts are equal or one contains
                        // the other. A pair where both texts are null also counts, while a pair
                        // with one null does not.
                        if (departureText != null && arrivalText != null
                                ? departureText.equals(arrivalText) || departureText.contains(arrivalText) || arrivalText.contains(departureText)
                                : departureText == null && arrivalText == null)
                        {
                            RuleFilter.clearSegments(segments);
                            return false;
                        }
                    }
                }
            }

        }
        return true;
    }
}
