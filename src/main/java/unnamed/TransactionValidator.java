/*
 * Checks and cleans recognized segment lists for transaction messages. accept first rejects any
 * list whose roles contain a forbidden keyword. isResultValid then requires an amount role, at
 * most one account, time and amount role, and an account in lists of fewer than four segments.
 * filter edits segments in place, discarding short or duplicate values and relabelling the
 * remainder, and always returns false.
 */
package unnamed;

import java.util.ArrayList;

final public class TransactionValidator extends RuleFilter {

    /**
     * Role names that count as alternative amount fields; any one of them satisfies the amount
     * check in isResultValid, and filter discards such a segment when its text is shorter than two
     * characters.
     */
    public static final String[] FIELD_NAMES = {
        "未知金额",
        "捷信金额",
        "零扣金额",
        "卡通金额",
        "农村低保金额",
        "卷烟金额",
        "赎回金额",
        "银行转证券金额",
        "国工金额",
        "泰康金额",
        "POS个人金额",
        "学费金额",
        "定转活金额",
        "联手金额",
        "营业金额",
        "ZFB金额",
        "本年金额",
        "理财金额",
        "百糯通知金额",
        "掌银账户金额",
        "劳保费金额",
        "短信费金额",
        "团险金额",
    };

    public TransactionValidator(RecognizerNode delegate) {
        super(delegate);
    }

    @Override
    public final boolean isResultValid(RecognizeContext ctx, ArrayList segments) {

        // 要求包含交易金额, 或者包含 FIELD_NAMES 中的其一.

        if(!RuleFilter.containsAny(segments, "交易金额")) {
            var found = false;
            for(var fieldName : FIELD_NAMES) {
                if(RuleFilter.containsAny(segments, fieldName)) {
                    found = true;
                    break;
                }
            }
            if(!found) {
                return false;
            }
        }

        // Each of these three roles may appear at most once; a second occurrence fails the list.
        if(RuleFilter.countRole("账号", segments) > 1) {
            return false;
        }

        if(RuleFilter.countRole("交易时间", segments) > 1) {
            return false;
        }

        if(RuleFilter.countRole("交易金额", segments) > 1) {
            return false;
        }

        // short lists must contain an account
        if(segments.size() < 4 && !RuleFilter.containsAny(segments, "账号")) {
            return false;
        }

        return true;
    }

    /**
     * Every role and text pair is accepted here; all filtering is done in isResultValid, accept
     * and filter.
     */
    @Override
    public final boolean shouldProcess(String role, String str, String extra) {
        return true;
    }

    @Override
    public final boolean accept(RecognizeContext ctx, ArrayList segments) {
        // A role containing any forbidden keyword rejects the list before the role checks in
        // isResultValid run.
        for(var segment : (ArrayList<SegmentTree.Segment>) segments) {
            for(var forbidden : RuleFilter.FORBIDDEN_KEYWORDS) {
                if(segment.role.contains(forbidden)) {
                    return false;
                }
            }
        }
        return this.isResultValid(ctx, segments);
    }

    @Override
    public final boolean filter(RecognizeContext ctx, ArrayList segments) {

        var dischargeDone = false;
        var dateDone = false;

        for(var segment : (ArrayList<SegmentTree.Segment>) segments) {

            if(segment.role.equals("卡类型") && segment.text.equals("银行卡")) {
                segment.discard(9);
            }

            if(segment.role.equals("交易金额") && segment.text.length() < 2) {
                segment.discard(9);
            }

            for(var fieldName : FIELD_NAMES) {
                if(fieldName.equals(segment.role)) {
                    if(segment.text.length() < 2) {
                        segment.discard(9);
                    }
                }
            }


            if(segment.role.equals("交易类型")) {
                // Matches 一笔 unless it directly follows 转出 or is directly followed by 工资交易; for
                // example, 收入一笔 is discarded and 转出一笔 is kept.
                if(segment.text.matches(".*(?<!转出)一笔(?!工资交易).*")) {
                    segment.discard(9);
                    dischargeDone = true;
                }
            }

            // strip a trailing comma or period
            if(segment.text.endsWith(",") || segment.text.endsWith(".")) {
                // Only one final comma or period is removed, so 100.00,. becomes 100.00, and the
                // trimmed text is written back to the segment.
                segment.text = segment.text.replaceAll("[,\\.]$", "");
            }

            // only the first 交易时间 is kept
            if(segment.role.equals("交易时间")) {
                // dateDone is set after the check, so the first time segment survives and each
                // later one is discarded.
                if(dateDone) {
                    segment.discard(9);
                }
                dateDone = true;
            }
        }

        // a long remaining segment becomes 交易内容
        var rest = RuleFilter.findRemainder(segments);
        // Long means more than six characters; a shorter remainder keeps its role.
        if(rest != null && rest.text != null) {
            if(rest.text.length() > 6) {
                rest.role = "交易内容";
            }
        }

        // Runs only when a 一笔 type segment was discarded above and containsAny still finds a 交易类型
        // role.
        if(dischargeDone && RuleFilter.containsAny(segments, "交易类型")) {
            var seg = RuleFilter.findByRole("交易类型 ", segments);
            if(seg != null) {
                if(seg.text != null) {
                    rest.role = "交易类型";
                }
            }
        }

        // Always false whatever was changed; the edits stay in the segments list.
        return false;
    }
}
