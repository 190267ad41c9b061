/*
 * Rule filter for balance and bill text messages. shouldProcess screens the raw message for an
 * amount close after a balance keyword, or for a known balance-notice wording. filter marks
 * unwanted deadline and name segments with discard codes. isResultValid rejects a result when the
 * message still contains an amount with a unit that no extracted segment covers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

public final class SmsBillFilter extends RuleFilter {
    /**
     * A customer or name of two to four characters ending in one of these listed endings is
     * accepted.
     */
    public static final Regex.CompiledPattern honorificPattern = Regex.compile(".*(卓玛|央吉|拉姆|本玛|尼玛|泽仁|志玛|曲措|降措|达哇)");
    public static final Regex.CompiledPattern chineseRunPattern = Regex.compile("[\\u4E00-\\u9FFF]+");
    public static final Regex.CompiledPattern balanceAmountPattern = Regex.compile("(?:[\\d.]+\\s?元(?!套餐))|(?:(?<=(?:余额|结余|剩余话费)为?是?:?\\s?)[\\d.]+(?!套餐|分|条))");
    public static final Regex.CompiledPattern deductionPattern = Regex.compile("(?:扣除|扣缴)您?已产生的消费\\([\\d.]+元\\)后,您(?:当前|的|剩余)+(?:余额|结余|话费)[\\d.]+元");
    public static final Regex.CompiledPattern balanceNoticePattern = Regex.compile("您的余额是:现金预存款[\\d.]+元|^余额提醒:|^\\[余额查询\\]|[账帐]户余额[\\d.+\\-]+元.*实时话费[\\d.]+元");
    public static final Regex.CompiledPattern companyNamePattern = Regex.compile("[\\u4E00-\\u9FA5]+(?:经营部|营业部|公司|商户|集团|司|局|所|院|街道|银行)");
    public static final Regex.CompiledPattern maskedNamePattern = Regex.compile("(\\*[\\u4E00-\\u9FA5]+)|(\\*{1,6})|([\\u4E00-\\u9FA5]{1,2}\\*{1,2})");
    public static final String[] balanceKeywords = {"余额", "结余", "剩余话费", "实时话费"};

    public SmsBillFilter(RecognizerNode node) {
        super(node);
    }

    @Override // unnamed.RuleFilter
    public final boolean filter(RecognizeContext recognizeContext, ArrayList arrayList) {
        int timeCount = 0;
        SegmentTree.Segment current = null;
        for (SegmentTree.Segment segment : (ArrayList<SegmentTree.Segment>) arrayList) {
            if (!segment.role.equals("截止时间")) {
                continue;
            }
            timeCount++;
            if (segment.text.equals("当前") || segment.text.equals("目前")) {
                current = segment;
            }
            if (timeCount == 2) {
                if (current != null) {
                    current.discard(10);
                }
                break;
            }
        }
        // A customer or name segment survives if it is 2 to 4 characters with a listed ending, or
        // if it is a masked name such as 王* or matches the company-name pattern. A plain unmasked
        // Chinese name without a listed ending is discarded with code 9.
        for (SegmentTree.Segment segment2 : (ArrayList<SegmentTree.Segment>) arrayList) {
            if (segment2.role.equals("客户") || segment2.role.equals("姓名")) {
                String origin = segment2.originalText;
                boolean isValid = false;
                if (origin.length() <= 4 && origin.length() >= 2) {
                    if (honorificPattern.matcher(origin).matches()) {
                        isValid = true;
                    } else if (chineseRunPattern.matcher(origin).matches()) {
                        isValid = false;
                    }
                } else {
                    isValid = false;
                }
                if (!isValid && (maskedNamePattern.matcher(origin).matches() || companyNamePattern.matcher(origin).matches())) {
                    isValid = true;
                }
                if (!isValid) {
                    segment2.discard(9);
                }
            }
        }
        return false;
    }

    @Override // unnamed.RuleFilter
    public final boolean shouldProcess(String title, String recipient, String content) {
        String contentWithoutPrefix = content.replaceAll("^\\[.*?\\]", "");
        Regex.PatternMatcher cursor = balanceAmountPattern.matcher(contentWithoutPrefix);
        if (cursor.find()) {
            if (deductionPattern.matcher(content).find() || balanceNoticePattern.matcher(content).find()) {
                return true;
            }
            int end = cursor.start() + 1;
            String textBefore = contentWithoutPrefix.substring(0, end);
            for (String keyword : balanceKeywords) {
                int keywordIndex = textBefore.lastIndexOf(keyword);
                if (keywordIndex >= 0 && end - keywordIndex <= 6) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override // unnamed.RuleFilter
    public final boolean isResultValid(RecognizeContext recognizeContext, ArrayList arrayList) {
        ArrayList<String> roles = new ArrayList<>();
        ArrayList<String> originText = new ArrayList<>();
        for (SegmentTree.Segment segment : (ArrayList<SegmentTree.Segment>) arrayList) {
            String text = segment.text;
            roles.add(segment.role);
            originText.add(text);
        }
        Regex.CompiledPattern excludePattern = Regex.compile("(?:截止时间|月份|积分|兑换)");
        for (String role : roles) {
            if (!excludePattern.matcher(role).find()) {
                String text2 = recognizeContext.getText();
                Collections.sort(originText, new PositionComparator(0));
                String mask = text2.replaceAll("\\(.*?\\)", "");
                String cleanContent = mask.replaceAll("^\\[.*?\\]", "");
                for (String text3 : originText) {
                    cleanContent = cleanContent.replaceFirst(RuleFilter.escapeRegex(text3), "");
                }
                return !UpdateCallbacks.matchesPattern("\\d+\\s*\\(?(?:[mMkK][bB]?|兆(?:字节)?|元|分钟|小时|秒|个(?!月)(?:T|M))(?!/)\\)?", cleanContent);
            }
        }
        return false;
    }
}
