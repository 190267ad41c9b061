/*
 * Extracts a meeting time, theme and location from free text. extractSegments normalizes the text
 * and splits it into tokens. Each token gets a 30-unit sigmoid feature vector built from a 7-token
 * window. The method then scores 10 tags per token and Viterbi-decodes the best tag sequence.
 * Tagged spans are grouped, deduplicated and cleaned, and at most one pair per category is kept.
 * features is per-call state that accumulateHidden writes, so one instance handles only one call
 * at a time.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import io.reactivex.rxjava3.core.Single;

public final class MeetingInfoExtractor {
    /**
     * Number of neighbour tokens on each side; with the token itself this gives 7 window slots.
     */
    public final int windowSize;
    /**
     * One row of 30 hidden values per token, rebuilt on each extractSegments call.
     */
    public double[][] features;
    public final Dispatcher classifier;
    public final TokenDictionary segmenter;
    public final ResourceStore filter;
    public final CharEncoder charEncoder;

    public MeetingInfoExtractor(String charDict) throws Exception {
        this.classifier = new Dispatcher(9, AppUtils2.symbolTable);
        this.charEncoder = new CharEncoder(charDict);
        this.windowSize = 3;
        this.segmenter = new TokenDictionary(2);
        ResourceStore resourceStore = new ResourceStore();
        // primary holds punctuation trimmed from span ends. secondary prefers locations ending in
        // 室 or containing 楼 or 厅. extra prefers themes ending in 会, 会议, 培训 or 考试.
        HashSet hashSet = new HashSet(15);
        resourceStore.primary = hashSet;
        resourceStore.secondary = Pattern.compile("室$|楼|厅");
        resourceStore.extra = Pattern.compile("会$|会议$|培训$|考试$");
        hashSet.add(",");
        hashSet.add(".");
        hashSet.add("，");
        hashSet.add("。");
        hashSet.add(":");
        hashSet.add(";");
        hashSet.add("：");
        hashSet.add("；");
        hashSet.add("!");
        hashSet.add("！");
        hashSet.add("?");
        hashSet.add("？");
        this.filter = resourceStore;
    }

    /**
     * Adds src[j] times the slot's weight into hidden unit j of token i. extractSegments feeds
     * slots 0 to 6 in ascending order, so slot 6 comes last and the bias and sigmoid are applied
     * exactly once. src must hold at least 30 values.
     */
    public final void accumulateHidden(double[] src, int i, int slot) {
        for (int j = 0; j < 30; j++) {
            this.features[i][j] = (this.features[i][j] + (src[j] * AppUtils2.zeroTables[0][j][slot]));
            // the last window slot adds the bias and applies the sigmoid
            if (slot == 6) {
                double[] row = this.features[i];
                row[j] = (row[j] + AppUtils2.coefficientsH[0][j]);
                this.features[i][j] = 1.0d / (Math.exp(-this.features[i][j]) + 1.0d);
            }
        }
    }

    /**
     * Class id: a dictionary token mapped to "a" gives 44, any other dictionary token gives 13,
     * and otherwise the classifier's binarySearch result is used.
     */
    public final void addWordFeature(int i, int k, String word) throws Exception {
        int classId;
        TokenDictionary tokenDictionary = this.segmenter;
        if (tokenDictionary.tokenMap.containsKey(word)) {
            if (((String) tokenDictionary.tokenMap.get(word)).equals("a"))
                classId = 44;
            else
                classId = 13;
        } else
            classId = this.classifier.binarySearch(word);

        // A miss (-1) falls back to id 67. Ids 65 and 66 are the padding used before the start and
        // past the end of the text.
        classId = classId == -1 ? 67 : classId;
        accumulateHidden(this.charEncoder.encode(classId), i, k);
    }

    public final ArrayList extractSegments(String source) throws Exception {
        String text;
        String normalized;
        String label = "";
        TokenDictionary tokenDictionary = this.segmenter;
        // Null or empty input is segmented as the empty string; if that yields no tokens, an empty
        // list is returned.
        if (!(source == null || source.length() <= 0)) {
            text = source.trim();
            text = text.replaceAll("\r", " ");
            text = text.replaceAll("\n", " ");
            if (text.startsWith("\"") && text.endsWith("\"")) {
                text = UpdateCallbacks.trimSuffix(1, 1, text);
            }
            char[] tmpSplitChar = text.toCharArray();

            for (int i = 0; i < tmpSplitChar.length; i++) {
                // fold full-width ASCII to half-width
                if (tmpSplitChar[i] >= '！'
                        && tmpSplitChar[i] <= '～') {
                    // Shifts by 65248, so '！' (65281) becomes '!' (33).
                    tmpSplitChar[i] = (char) (tmpSplitChar[i] - 65248);
                } else if (tmpSplitChar[i] == '　') {  // 　 means a large blank
                    tmpSplitChar[i] = ' ';
                }

                // Runs on the already-folded character, mapping the remaining CJK brackets, curly
                // quotes and full stop to ASCII.
                if (tmpSplitChar[i] == '【') {
                    tmpSplitChar[i] = '[';
                } else if (tmpSplitChar[i] == '】') {
                    tmpSplitChar[i] = ']';
                } else if (tmpSplitChar[i] == '“') {
                    tmpSplitChar[i] = '\"';
                } else if (tmpSplitChar[i] == 8221) {
                    tmpSplitChar[i] = '\"';
                } else if (tmpSplitChar[i] == 8216) {
                    tmpSplitChar[i] = '\'';
                } else if (tmpSplitChar[i] == 8217) {
                    tmpSplitChar[i] = '\'';
                } else if (tmpSplitChar[i] == '。') {
                    tmpSplitChar[i] = '.';
                } else if (tmpSplitChar[i] == '，') {
                    tmpSplitChar[i] = ',';
                } else if (tmpSplitChar[i] == '（') {
                    tmpSplitChar[i] = '(';
                } else if (tmpSplitChar[i] == '《') {
                    tmpSplitChar[i] = '<';
                } else if (tmpSplitChar[i] == '》') {
                    tmpSplitChar[i] = '>';
                } else if (tmpSplitChar[i] == '）') {
                    tmpSplitChar[i] = ')';
                }
            }
            text = new String(tmpSplitChar);
            // Repeats because one pass turns three spaces into two; the next pass leaves one.
            while (text.contains("  ")) {
                text = text.replaceAll("  ", " ");
            }
            while (text.contains("--")) {
                text = text.replaceAll("--", "-");
            }

            normalized = text;
        } else {
            normalized = "";
        }

        // All later arrays are indexed by token position in this result.
        String[] segmentResult = tokenDictionary.segment(normalized);
        ArrayList list = new ArrayList();
        if (segmentResult.length == 0) {
            return list;
        }
        int segmentResultColumns = segmentResult.length;
        this.features = new double[segmentResult.length][30];
        double[][] emissions = new double[segmentResult.length][10];
        double[][] pathScores = new double[segmentResult.length][10];
        int[][] backPointers = new int[segmentResultColumns][10];
        String[] tags = new String[segmentResult.length];

        // samples
        for (int j = 0; j < 7; j++) {
            for (int k = 0; k < segmentResultColumns; k++) {
                // index is the neighbour at window slot j. For example, with k=0 and j=1 the index
                // is -2, so padding 65 is used. With 2 tokens, k=1 and j=5 give index 3 past the
                // end, so padding 66 is used. Slot 3 is the token itself.
                int index = (k - this.windowSize) + j;
                if (j == this.windowSize) {
                    addWordFeature(k, j, segmentResult[index]);
                } else if (j < this.windowSize) {
                    if (index < 0) {
                        accumulateHidden(this.charEncoder.encode(65), k, j);
                    } else {
                        addWordFeature(k, j, segmentResult[index]);
                    }
                } else if (index > segmentResultColumns-1) {
                    accumulateHidden(this.charEncoder.encode(66), k, j);
                } else {
                    addWordFeature(k, j, segmentResult[index]);
                }
            }

        }
        // output
        for (int disData = 0; disData < 10; disData++) {
            for (int k = 0; k < segmentResultColumns; k++) {
                for (int t = 0; t < 30; t++) {
                    // Emission score of tag disData = weights I · hidden features + bias J.
                    emissions[k][disData] += features[k][t] * AppUtils2.coefficientsI[disData][t];
                }
                emissions[k][disData] += AppUtils2.coefficientsJ[disData];
            }
        }
        // decode
        for (int row = 0; row < segmentResultColumns; row++) {
            // Viterbi. The first token uses column 10 of coefficientsK as a start score. Each
            // later tag takes the best previous path plus the transition K[prev][tag] plus its
            // emission.
            for (int disData = 0; disData < 10; disData++) {
                double[] scores;
                if (row == 0) { // row is the first term
                    scores = pathScores[row];
                    scores[disData] = emissions[row][disData] + AppUtils2.coefficientsK[disData][10];
                } else {
                    for (int prev = 0; prev < 10; prev++) {
                        scores = pathScores[row - 1];
                        scores = new double[]{((scores[prev] + AppUtils2.coefficientsK[prev][disData]) + emissions[row][disData]), pathScores[row][disData]};
                        // The first previous tag sets the stored score and back pointer; a later one
                        // replaces them only when its total is greater, so ties keep the earlier tag.
                        if (prev == 0 || scores[0] > scores[1]) {
                            pathScores[row][disData] = scores[0];
                            backPointers[row][disData] = prev;
                        }
                    }
                }
            }
        }

        // The strict > keeps the lowest index among equal final scores. The best end tag is then
        // traced back through backPointers.
        int bestLabel = -1;
        double bestScore = -Double.MAX_VALUE;
        for (int k = 0; k < 10; k++) {
            if (pathScores[segmentResultColumns - 1][k] > bestScore) {
                bestLabel = k;
                bestScore = pathScores[segmentResultColumns - 1][k];
            }
        }
        // Tag names are read below by their first letter (B, E, O), with the label starting at
        // character 2.
        tags[segmentResultColumns - 1] = AppUtils2.eventStatusNames[bestLabel];
        for (int k = segmentResultColumns - 1; k > 0; k--) {
            bestLabel = backPointers[k][bestLabel];
            tags[k - 1] = AppUtils2.eventStatusNames[bestLabel];
        }

        // Joins "token/tag" with spaces and splits again; only entries containing '/' are
        // processed.
        StringBuilder stringBuilder = new StringBuilder();
        for (int k = 0; k < segmentResultColumns - 1; k++) {
            stringBuilder.append(segmentResult[k]);
            stringBuilder.append("/");
            stringBuilder.append(tags[k]);
            stringBuilder.append(" ");
        }
        stringBuilder.append(segmentResult[segmentResultColumns - 1]);
        stringBuilder.append("/");
        stringBuilder.append(tags[segmentResultColumns - 1]);
        tags = stringBuilder.toString().trim().split(" ");
        list = new ArrayList();
        String tag;
        boolean isTag = false;
        int start = 0;
        // A B tag opens a span, emitting any open one up to the previous token. An E tag closes it
        // inclusive and an O tag closes it exclusive. A span still open at the last token is
        // emitted through it.
        for (int k = 0; k < tags.length; k++) {
            String token = tags[k];
            if (token.contains("/")) {
                tag = token.substring(token.lastIndexOf("/") + 1);
                if (tag.charAt(0) == 'O') {
                    if (isTag) {
                        stringBuilder = new StringBuilder();
                        for (int t = start; t < k; t++) {
                            stringBuilder.append(segmentResult[t]);
                        }
                        // For location (会议地点) spans of more than 30 tokens that are not near the
                        // end, appends 参会 or 会 when the O token and the next one spell it.
                        if (k - start > 30
                                && k < tags.length - 2
                                && label.equals("会议地点")) {
                            if (segmentResult[k].equals("参") && segmentResult[k + 1].equals("会")) {
                                stringBuilder.append("参会");
                            } else if (segmentResult[k].equals("会") && stringBuilder.toString().endsWith("参")) {
                                stringBuilder.append("会");
                            }
                        }
                        // ☐ in a span is turned back into a space.
                        list.add(new KeyValuePair(stringBuilder.toString().replaceAll("☐", " "), label));
                        isTag = false;
                    }
                }
                if (tag.charAt(0) == 'B') {
                    if (isTag) {
                        stringBuilder = new StringBuilder();
                        for (int t = start; t < k; t++) {
                            stringBuilder.append(segmentResult[t]);
                        }
                        list.add(new KeyValuePair(stringBuilder.toString().replaceAll("☐", " "), label));
                    }
                    start = k;
                    // A double-quote token just before the B token is pulled into the span.
                    if (start > 0) {
                        if (segmentResult[start - 1].equals("\"")) {
                            start--;
                        }
                    }
                    label = tag.substring(2);
                    isTag = true;
                }
                if (tag.charAt(0) == 'E') {
                    stringBuilder = new StringBuilder();
                    for (int t = start; t <= k; t++) {
                        stringBuilder.append(segmentResult[t]);
                    }
                    // Same location rule as for O tags, but it looks at the tokens after the E
                    // token.
                    if (k - start > 30
                            && k < tags.length - 2
                            && label.equals("会议地点")) {
                        if (segmentResult[k + 1].equals("参") && segmentResult[k + 2].equals("会")) {
                            stringBuilder.append("参会");
                        } else if (segmentResult[k + 1].equals("会") && stringBuilder.toString().endsWith("参")) {
                            stringBuilder.append("会");
                        }
                    }
                    list.add(new KeyValuePair(stringBuilder.toString().replaceAll("☐", " "), label));
                    isTag = false;
                }
                if (k == tags.length - 1 && isTag) {
                    StringBuilder stringBuilder2 = new StringBuilder();
                    for (int t = start; t <= k; t++) {
                        stringBuilder2.append(segmentResult[t]);
                    }
                    list.add(new KeyValuePair(stringBuilder2.toString().replaceAll("☐", " "), label));
                }
            }
        }
        ResourceStore resourceStore = this.filter;
        // The key is label + "###" + text; the first occurrence wins and order is kept.
        HashSet seenKeys = new HashSet();
        ArrayList uniquePairs = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            KeyValuePair pair = (KeyValuePair) it.next();
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append(pair.value);
            stringBuilder3.append("###");
            stringBuilder3.append(pair.key);
            String dedupKey = stringBuilder3.toString();
            if (!seenKeys.contains(dedupKey)) {
                seenKeys.add(dedupKey);
                uniquePairs.add(pair);
            }
        }
        ArrayList cleanedPairs = new ArrayList();
        for (KeyValuePair pair : (ArrayList<KeyValuePair>) uniquePairs) {
            int indexFlag;
            String value = pair.key;
            // close a single unbalanced bracket
            if (value.contains("(") && !value.contains(")")) {
                value = value.concat(")");
            } else if (value.contains(")") && !value.contains("(")) {
                value = "(".concat(value);
            } else if (value.contains("<") && !value.contains(">")) {
                value = value.concat(">");
            } else if (value.contains(">") && !value.contains("<")) {
                value = "<".concat(value);
            } else if (value.contains("[") && !value.contains("]")) {
                value = value.concat("]");
            } else if (value.contains("]") && !value.contains("[")) {
                value = "[".concat(value);
            }

            int strSize = value.length();
            indexFlag = 0;
            // Trims leading and trailing '&': "&&ab&" gives indexFlag 2 and strEnd 3, so "ab". An
            // all-'&' value such as "&&&" leaves both bounds at the ends and stays unchanged.
            for (int h = 0; h < value.length() - 1; h++) {
                if ('&' != value.charAt(h)) {
                    indexFlag = h;
                    break;
                }
            }

            int strEnd = strSize - 1;
            for (int h = value.length() - 1; h > 0; h--) {
                if ('&' != value.charAt(h)) {
                    strEnd = h;
                    break;
                }
            }

            if (strEnd - indexFlag + 1 != strSize) {
                value = value.substring(indexFlag, strEnd + 1);
            }

            HashSet punctuation = (HashSet) resourceStore.primary;
            // An index error from an emptied value drops the pair: "," is trimmed to "", and
            // substring(0, 1) then throws.
            try {
                // At most one trailing and then one leading mark from primary is removed.
                String tempFlag = value.substring(value.length() - 1);
                if (punctuation.contains(tempFlag)) {
                    value = value.substring(0, value.length() - 1);
                }

                tempFlag = value.substring(0, 1);
                if (punctuation.contains(tempFlag)) {
                    value = value.substring(1);
                }

                // A lone double quote at the start or end is removed: '"abc' becomes 'abc'.
                // Otherwise a value ending in a quote but not starting with one gets a quote
                // prepended: 'a"b"' becomes '"a"b"'.
                quotes:
                {
                    if (value.charAt(0) == '"') {
                        int qoutes = 0;
                        for (int h = 0; h < value.length(); h++) {
                            if (value.charAt(h) == '"') {
                                qoutes++;
                            }
                        }
                        if (qoutes == 1) {
                            value = value.substring(1);
                            break quotes;
                        }
                    }
                    if (value.charAt(value.length() - 1) == '"') {
                        int qoutes = 0;
                        for (int h = 0; h < value.length(); h++) {
                            if (value.charAt(h) == '"') {
                                qoutes++;
                            }
                        }
                        if (qoutes == 1) {
                            value = value.substring(0, value.length() - 1);
                            break quotes;
                        }
                    }
                    tempFlag = value.substring(0, 1);
                    if (!"\"".equals(tempFlag)) {
                        tempFlag = value.substring(value.length() - 1);
                        if ("\"".equals(tempFlag)) {
                            value = "\"" + value;
                        }
                    }
                }

                // Unwraps one matching outer pair of <>, [] or (): "(abc)" becomes "abc".
                if ("<".equals(value.substring(0, 1)) && ">".equals(value.substring(value.length() - 1))) {
                    value = value.substring(1, value.length() - 1);
                } else if ("[".equals(value.substring(0, 1)) && "]".equals(value.substring(value.length() - 1))) {
                    value = value.substring(1, value.length() - 1);
                } else if ("(".equals(value.substring(0, 1)) && ")".equals(value.substring(value.length() - 1))) {
                    value = value.substring(1, value.length() - 1);
                }
                // The pair is changed in place before being kept.
                pair.key = value;
                cleanedPairs.add(pair);
            } catch (Exception e2) {
            }
        }

        // Pick the best time, theme and location

        KeyValuePair[] picked = new KeyValuePair[3];
        // Values under 2 characters are skipped. For time, the longest value wins, with the first
        // one kept on ties. For theme, the first value wins unless a later one matches extra, in
        // which case the last match wins. Any other label fills the location slot the same way,
        // using secondary.
        int HasTheme = 0;
        int HasPosition = 0;
        int curEventTimeLength = 0;
        int pickedIndex = 0;
        for (KeyValuePair pair : (ArrayList<KeyValuePair>) cleanedPairs) {
            String category = pair.value;
            String content = pair.key;
            if (content.length() < 2) {
                continue;
            }
            if (category.equals("会议时间")) {
                int eventTimeLength = content.length();
                if (eventTimeLength > curEventTimeLength) {
                    picked[0] = pair;
                    curEventTimeLength = content.length();
                }
            } else {
                if (category.equals("会议主题")) {
                    if (HasTheme == 0) {
                        picked[1] = pair;
                        HasTheme = 1;
                    } else {
                        boolean isMatch = ((Pattern) resourceStore.extra).matcher(content).find();
                        if (isMatch) {
                            picked[1] = pair;
                        }
                    }
                } else if (HasPosition == 0) {
                    picked[2] = pair;
                    HasPosition = 1;
                } else {
                    Matcher matchRoom = ((Pattern) resourceStore.secondary).matcher(content);
                    if (matchRoom.find()) {
                        picked[2] = pair;
                    }
                }
            }
        }
        // Returns time, theme and location in that order, skipping empty slots, so the list holds
        // at most 3 pairs.
        list = new ArrayList();
        while (true) {
            int i = 3;
            if (pickedIndex >= i) {
                return list;
            }
            Object candidate = picked[pickedIndex];
            if (candidate != null) {
                list.add(candidate);
            }
            pickedIndex++;
        }
    }
}
