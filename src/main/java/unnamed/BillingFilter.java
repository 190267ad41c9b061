/*
 * Cleans up segments recognized in a billing SMS. Segments with a repeated role are discarded, and
 * an unwanted deadline (截止时间) is dropped. A list left with a single low-value segment is discarded
 * too. The list is never rejected outright: filter always returns false and works only through
 * discard codes 2, 9 and 10.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class BillingFilter extends RuleFilter
{
    public BillingFilter(RecognizerNode recognizer)
    {
        super(recognizer);
    }

    /**
     * Rejects a result only when it has exactly one segment and that segment's role contains 时间.
     * Any other list, including an empty one, passes.
     */
    @Override
    public final boolean isResultValid(RecognizeContext context, ArrayList segments)
    {
        return segments.size() != 1 || !((SegmentTree.Segment) segments.get(0)).role.contains("时间");
    }

    @Override
    public final boolean filter(RecognizeContext context, ArrayList segments)
    {
        if (segments.size() == 0)
        {
            return false;
        }

        // 去除重复
        HashSet<String> seenRoles = new HashSet<>();
        Iterator<SegmentTree.Segment> iterator = segments.iterator();
        while (iterator.hasNext())
        {
            SegmentTree.Segment segment = iterator.next();
            // Keeps the first segment of each role and discards later ones with code 2.
            if (!seenRoles.add(segment.role))
            {
                segment.discard(2); // 重复 丢弃
            }
        }
        seenRoles.clear();

        // 过滤截止日期
        RuleFilter.pruneRole("截止时间", segments);
        // Only the first 截止时间 segment is examined. It is discarded with code 9 when its text
        // mentions 次日 or 10086, and the loop stops after that segment either way.
        Iterator<SegmentTree.Segment> dateIter = segments.iterator();
        while (dateIter.hasNext()) {
            SegmentTree.Segment segment = dateIter.next();
            if (!segment.role.equals("截止时间")) {
                continue;
            }
            String text = segment.text;
            if (text.contains("次日") || text.contains("10086")) {
                segment.discard(9); // 不需要 丢弃
            }
            break;
        }

        // 如果此时只剩一个节点，丢弃
        if (segments.size() == 1)
        {
            // A lone segment with one of these four roles is discarded with code 10.
            SegmentTree.Segment remainingSegment = (SegmentTree.Segment) segments.get(0);
            String role = remainingSegment.role;
            if (role.equals("提示") || role.equals("手机号") || role.equals("有效期") || role.equals("缴费截止日"))
            {
                remainingSegment.discard(10); // 节点个数为1
            }
        }
        return false;
    }

    /**
     * Every message is processed, whatever the address, sender or text.
     */
    @Override
    public final boolean shouldProcess(String address, String sender, String message)
    {
        return true;
    }
}
