/*
 * Refines and checks the fields that a rule recognizer pulled out of a bill or card message.
 * filter rewrites segment roles in place. accept hands the element list to isResultValid, which
 * only reads it and rejects results that are too thin for the message type tag held in the
 * context's name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * shouldProcess accepts every message and process returns its input unchanged, so only filter and
 * isResultValid decide anything here.
 */
public final class BillSmsFilter extends RuleFilter {

    @Override
    public final boolean shouldProcess(String sender, String body, String msgId) {
        return true;
    }

    @Override
    public final String process(String normalized) {
        return normalized;
    }

    @Override
    public final boolean accept(RecognizeContext context, ArrayList elements) {
        // The element list becomes isResultValid's tree, so every size and role check there counts
        // these elements.
        return isResultValid(context, elements);
    }

    @Override
    public final boolean filter(RecognizeContext context, ArrayList elements) {
        SegmentTree.Segment item = findRemainder(elements);
        // The text must be longer than six characters, so a leftover segment of exactly six keeps
        // its old role.
        if (item != null && item.text.length() > 6) {
            item.role = "交易内容";
        }
        SegmentTree.Segment item2 = findByRole("账单月份", elements);
        if (item2 != null) {
            String value = item2.text;
            // Relabels only when the text holds 日 but not 本 and no element already carries 账单时间,
            // so this step never adds a second element with that role.
            if (value != null && !value.contains("本") && value.contains("日") && !containsAny(elements, "账单时间")) {
                item2.role = "账单时间";
            }
        }
        return false;
    }

    @Override
    public final boolean isResultValid(RecognizeContext context, ArrayList tree) {
        ItemCollector collector = context.collector;

        // Collects every segment whose lowest flag bit is set, across all trees in the collector.
        // Each tree is walked root sibling by root sibling, following each sibling's next chain.
        List<SegmentTree.Segment> segments = new ArrayList<>(collector.items.size());
        for (SegmentTree item : (ArrayList<SegmentTree>) collector.trees) {
            // A tree with a zero count or no root contributes nothing.
            List<SegmentTree.Segment> nodes = (item.count == 0 || item.root == null)
                    ? Collections.emptyList()
                    : new ArrayList<>(item.count);

            if (item.count != 0 && item.root != null) {
                for (SegmentTree.Segment cur = item.root; cur != null; cur = cur.nextSibling) {
                    for (SegmentTree.Segment n = cur; n != null; n = n.next) {
                        if ((n.flags & 1) == 1) {
                            nodes.add(n);
                        }
                    }
                }
            }
            segments.addAll(nodes);
        }

        List<SegmentTree.Segment> accountSegments = findAllByRole(segments, "账号", TokenProcessor.containsMatcher);
        RecognizerNode coreRecognizer = this.recognizer;
        // Two or more segments matched for 账号 reject the result, while null or a single match goes
        // on.
        if (accountSegments != null && accountSegments.size() > 1) {
            String sender = coreRecognizer.name;
            return false;
        }
        // A single element is rejected whatever the message type.
        if (tree.size() == 1) {
            String sender = coreRecognizer.name;
            return false;
        }

        String msgTypeTag = context.name;
        boolean endsWithRepaymentWord = false;
        String[] repaymentWords = new String[]{"信用卡还款失败", "信用卡还款提醒", "信用卡还款成功", "银行通知", "信用卡额度调整成功"};
        for (String word : repaymentWords) {
            if (msgTypeTag.endsWith(word)) {
                endsWithRepaymentWord = true;
                break;
            }
        }
        // For example, a tag ending in 银行通知 with exactly the two elements 账号 and 卡类型 is rejected,
        // while a third element lets it go on.
        if (endsWithRepaymentWord && tree.size() == 2 && containsAny(tree, "账号") && containsAny(tree, "卡类型")) {
            String sender = coreRecognizer.name;
            return false;
        }

        // Installment reminders need at least one of the four amount roles, and transaction
        // reminders below need 交易金额.
        if (msgTypeTag.endsWith("分期提醒")
                && !containsAny(tree, "分期金额", "可分期金额", "首期还款额", "每期还款额")) {
            String sender = coreRecognizer.name;
            return false;
        }
        if (msgTypeTag.endsWith("交易提醒")
                && !containsAny(tree, "交易金额")) {
            String sender = coreRecognizer.name;
            return false;
        }

        String[] keepWords = new String[]{"信用卡还款成功", "信用卡还款提醒"};
        for (String word : keepWords) {
            if (msgTypeTag.endsWith(word)) {
                // Repayment success and reminder tags need three or more elements, so two elements
                // fail here even when they passed the earlier check.
                if (tree.size() <= 2) {
                    String sender = coreRecognizer.name;
                    return false;
                }
                break;
            }
        }
        return true;
    }

    public BillSmsFilter(RecognizerNode recognizer) {
        super(recognizer);
    }
}
