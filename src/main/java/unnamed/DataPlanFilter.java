/*
 * Filters segments recognized from data-plan style SMS texts. shouldProcess decides whether a text
 * is handled at all. filter cleans segment roles and texts in place and discards or clears
 * segments that do not fit. isResultValid accepts a result only when it looks like a traffic
 * notice and no long role is repeated. It also requires that no amount in the source text is left
 * unaccounted for by the kept segments.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import unnamed.Regex.PatternMatcher;
import unnamed.Regex.CompiledPattern;

public final class DataPlanFilter extends RuleFilter {
    public static final int[] stateIndices = {1, 2, 3};
    public static final String[] usedAndRemainLabels = {"已使用", "剩余"};
    public static final String[] noticeLabels = {"提示"};
    /**
     * Matches a text that begins with the bracketed traffic-reminder header, optionally preceded
     * by WLAN in any letter case, or with the colon form of that header.
     */
    public static final CompiledPattern trafficNoticePattern = Regex.compile("^(?:\\[(?:(?i)WLAN)?流量提醒\\]|流量提醒:)");
    public DataPlanFilter(RecognizerNode recognizer) {
        super(recognizer);
    }

    @Override
    public final boolean isResultValid(RecognizeContext context, ArrayList<SegmentTree.Segment> items) {
        boolean hasNotice;
        String source = context.getText();
        CompiledPattern noticePattern = Regex.compile("^(?:\\[(?:(?i)WLAN)?流量提醒\\]|流量提醒:)");
        CompiledPattern packagePattern = Regex.compile("套餐月?费");
        if (noticePattern != null) {
            hasNotice = noticePattern.matcher(source).find();
        } else {
            hasNotice = false;
        }
        CompiledPattern usagePattern = null;
        // Without the header, an amount such as 1.5GB, 300兆 or 20%, or a used-up phrase, in any
        // segment other than the total or plan-name roles counts as the notice signal instead.
        if (!hasNotice) {
            usagePattern = Regex.compile("(?:[\\d\\.]+\\s*(?:[GgMmKk][Bb]?|兆|%)|流量已经?使?用[完尽])");
        }
        HashMap<String, Integer> roleCount = new HashMap<>();
        for (SegmentTree.Segment item : items) {
            // Any role that mentions a package or monthly package fee rejects the whole result
            // immediately.
            if (packagePattern.matcher(item.role).find()) { return false; }
            if (!hasNotice && usagePattern != null) {
                if (("流量总量".equals(item.role) || "套餐名称".equals(item.role)) ? false :
                        usagePattern.matcher(item.text).find() || item.role.contains("流量费用")) {
                    hasNotice = true;
                }
            }

            // Only roles of 8 or more characters are counted. A second segment carrying the same
            // long role rejects the result.
            if (item.role.length() < 8) { continue; }
            if (!roleCount.containsKey(item.role)) { roleCount.put(item.role, 0); }
            roleCount.put(item.role, roleCount.get(item.role) + 1);
            if (roleCount.get(item.role) > 1) { return false; }
        }

        if (!hasNotice) { return false; }

        // Collects each piece of the source that the kept segments account for: each text with its
        // bracket tags removed, an extra copy prefixed with 元 for plan names, and roles that
        // themselves contain an amount.
        ArrayList<String> content = new ArrayList<>();
        CompiledPattern sizePattern = Regex.compile("[\\d\\.]+\\s*(?:[GgMmKk][Bb]?|兆|%|条|分钟|小时|元)(?!/)");
        for (SegmentTree.Segment item : items) {
            if (item.isDiscarded()) { continue; }
            String role = item.role;
            String text = item.text.replaceAll("\\[[^\\[]+?\\]", "");
            if ("套餐名称".equals(role) && !text.isEmpty() && text.charAt(0) != '元') {
                content.add("元" + text);
            }
            content.add(text);
            if (sizePattern.matcher(role).find()) {
                content.add(role.replaceAll("\\[[^\\[]+?\\]", "").trim());
            }
        }
        Collections.sort(content, new PositionComparator(1));

        // The leftover text is the source with these parts removed: bracketed tags, any unclosed
        // trailing bracket, and parenthesized parts (repeated until none remain, innermost first).
        // Each collected piece is then removed once.
        String otherContent = source.replaceAll("(?:\\[.+?\\]|\\[[^\\]]+$)", "");
        CompiledPattern bracketPattern = Regex.compile("\\([^\\(]+\\)");
        while (bracketPattern.matcher(otherContent).find()) {
            otherContent = otherContent.replaceAll("\\([^\\(]+\\)", "");
        }
        for (String item : content) {
            otherContent = otherContent.replaceFirst(RuleFilter.escapeRegex(item), "");
        }
        // After also dropping 2G/3G/4G and 5G upgrade-pack mentions, any amount still left (this
        // pattern no longer counts %) means the segments missed data, and the result is rejected.
        otherContent = otherContent.replaceAll("[234]G|5G升级包", "");
        sizePattern = Regex.compile("[\\d\\.]+\\s*(?:[GgMmKk][Bb]?|兆|条|分钟|小时|元)(?!/)");
        if (sizePattern != null && sizePattern.matcher(otherContent).find()) { return false; }
        if (items.get(0).role.equals("使用情况")) { return false; }
        // The last check passes state indices 1 to 3 together with the used/remaining and notice
        // labels, and the result is valid only when findMismatch returns null.
        return findMismatch(items, stateIndices, usedAndRemainLabels, noticeLabels) == null;
    }

    @Override
    public final boolean shouldProcess(String action, String phone, String text) {
        if (trafficNoticePattern.matcher(text).find())
            return true;

        // Each match adds the matcher's group count to n, and the loop stops once n exceeds 1. A
        // text is accepted only when n ends at 0 or 1, so several minute, message or hour figures
        // reject it.
        PatternMatcher m = Regex.compile("(\\d+(?:分钟|条|小时))").matcher(text);
        int n = 0;
        while (m.find()) {
            n += m.groupCount();
            if (n > 1) { break; }
        }
        return n <= 1;
    }

    @Override
    public final boolean filter(RecognizeContext context, ArrayList<SegmentTree.Segment> items) {
        if (items.size() == 0) { return false; }

        SegmentTree.Segment previous = null;
        CompiledPattern unitPattern = Regex.compile("^\\[[\\d\\.]+(?:(?i)MGP(?!RS)|[mMkKgG][bB]?|兆(?:字节)?|%|T|元|分钟?|小时|秒|条|个(?!月)(?:T|M)?)\\]");

        Iterator<SegmentTree.Segment> iter = items.iterator();
        while (iter.hasNext()) {
            SegmentTree.Segment item = iter.next();
            String role = item.role;
            String text = item.text;

            // A segment at the same depth whose role is a different suffix of the previous role is
            // discarded. previous is not advanced, so the next comparison still uses the longer
            // role.
            if (previous != null && previous.depth == item.depth && previous.role.endsWith(role) && !previous.role.equals(item.role)) {
                item.discard(2);
                continue;
            }

            // A role that starts with a bracketed amount, such as [500MB] or [30分钟], clears every
            // segment and ends the scan.
            if (unitPattern.matcher(role).find()) {
                RuleFilter.clearSegments(items);
                break;
            }

            // Square brackets are removed from the role character by character. A role that
            // becomes empty discards the segment.
            if (RuleFilter.containsAny(item.role, "[]")) {
                String bracketedRole = item.role;
                StringBuilder builder = new StringBuilder(32);
                int length = bracketedRole.length();
                for (int i = 0; i < length; i++) {
                    if ("[]".indexOf(bracketedRole.charAt(i)) < 0) {
                        builder.append(bracketedRole.charAt(i));
                    }
                }
                item.role = builder.toString();
                if (TextUtils2.isEmpty(item.role)) {
                    item.discard(9);
                    previous = item;
                    continue;
                }
            }
            // A bare 2G, 3G or 4G text is kept only when the role ends with remaining or used.
            if ((text.equals("2G") || text.equals("3G") || text.equals("4G")) &&
                    !role.endsWith("剩余") && !role.endsWith("已使用")) {
                item.discard(9);
                previous = item;
                continue;
            }
            if (role.startsWith("客户")) {
                item.discard(9);
                previous = item;
                continue;
            }

            // Plan-name cleanup: a summary-like text is discarded, a doubled trailing 套餐 loses one
            // copy, and a two-Han-character prefix ending in 类 is removed.
            if ("套餐名称".equals(role.trim())) {
                if (UpdateCallbacks.matchesPattern("(?:如下|情况)", text)) {
                    item.discard(9);
                    previous = item;
                    continue;
                }
                if (Regex.compile("套餐套餐$").matcher(text.trim()).find()) {
                    text = text.replaceAll("套餐\\s*$", "");
                    item.text = text;
                }
                if (UpdateCallbacks.matchesPattern("^[\\u4e00-\\u9fa5]{2}类", text)) {
                    text = text.replaceAll("^[\\u4e00-\\u9fa5]{2}类", "");
                    item.text = text;
                }
            }

            // Drops a trailing closing parenthesis that has no opening one, in either ASCII or
            // full-width form.
            if (RuleFilter.containsAny(text, ")）") && UpdateCallbacks.matchesPattern("^[^\\(（]+[\\)）]$", text)) {
                text = text.replaceAll("[\\)）]$", "");
                item.text = text;
            }
            if (text != null && !text.isEmpty() && "_-".indexOf(text.charAt(text.length() - 1)) >= 0) {
                text = UpdateCallbacks.trimSuffix(1, 0, text);
                item.text = text;
            }
            // When the text contains 、 or a comma, leading list numbering such as (1), 2、 or 3, is
            // removed.
            if (RuleFilter.containsAny(text, "、,")) {
                text = text.replaceAll("^[\\(（]?\\d{1,2}[\\)）、,]", "");
                item.text = text;
            }
            // A number ending in a dot, for example 12.5., becomes 12.5.
            if (UpdateCallbacks.matchesPattern("^\\d[\\d\\.]+\\.$", text)) {
                text = text.replaceAll("\\.$", "");
                item.text = text;
            }
            // The unmatched closing-parenthesis check runs again after the numbering and dot
            // edits.
            if (RuleFilter.containsAny(text, ")）") && UpdateCallbacks.matchesPattern("^[^\\(（]+[\\)）]$", text)) {
                text = text.replaceAll("[\\)）]$", "");
                item.text = text;
            }

            // A plan name in the last segment is discarded with code 10. Texts starting with a
            // dot, or made of one digit plus punctuation such as 3., are discarded with code 9.
            if (!iter.hasNext() && item.role.equals("套餐名称")) {
                item.discard(10);
            } else if (text.startsWith(".")) {
                item.discard(9);
            } else if (UpdateCallbacks.matchesPattern("^\\d[\\.、。,\\)]$", text)) {
                item.discard(9);
            }

            previous = item;
        }

        RuleFilter.mergeInto(items, "截止时间", "套餐名称");
        RuleFilter.pruneRole("截止时间", items);
        return false;
    }
}
