/*
 * Holds text segments found by a recognizer and prints them for debugging. Each group head links
 * to the next through nextGroup, and each head chains its siblings through nextSibling. A Segment
 * carries a half-open span [start, end) in the source text, a role, a text and a bit set of flags:
 * 2 discarded, 4 merged, 8 dynamic, 16 hidden, 32 derived, and 64 suppresses the original-text
 * dump. createSegment trims spaces and shifts the span to match. discard marks a segment and tags
 * its neighbours.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SegmentTree {
    /**
     * Sets only the starting size of the list built by toString, not a limit; 0 makes toString
     * print nothing.
     */
    public int capacity;
    public int count;
    public Segment root;
    public RecognizerNode source;

    public static final class Segment {
        public int depth;
        public int end;
        public String label;
        public int level;
        public boolean flag = false;
        public int minOrder = Integer.MAX_VALUE;
        public Segment next;
        public Segment nextGroup;
        public Segment nextSibling;
        public String originalText;
        public int order;
        public int rank;
        public String role;
        /**
         * Full source string that getText slices with start and end.
         */
        public String source;
        public int start;
        public String tag;
        public String text;
        public int type;
        /**
         * Code from 1 to 11 that toString turns into a label. discard also writes 10 into the
         * neighbouring segments.
         */
        public int discardReason;
        /**
         * Bit set read by isDiscarded (2), isHidden (16) and toString (4, 8, 32, 64).
         */
        public int flags;
        /**
         * prev and next are the neighbours whose discardReason is overwritten with 10 by discard.
         */
        public Segment prev;
        public int count;
        public int extra;
        /** Value pattern a key segment asks of its value (the key name of its rule line). */
        public String keyName;
        public int separatorCount;
        /** Characters that count as padding when spans are compared. */
        public int padding;
        /** Characters stripped from the front and the back of the text by post-processing. */
        public int prefixLen;
        public int suffixLen;
        /** For a merged key/value pair: the key and the value segment it was made of. */
        public Segment keySegment;
        public Segment valueSegment;
        /** Which repeat of its key this segment is among the kept ones: 0 for the first. */
        public int occurrence;

        /**
         * Builds a merged segment (flag 4) at level 1 with trimmed text. start and end stay 0, so
         * hasRange is false. Null text throws NullPointerException on trim.
         */
        public Segment(String role, String text) {
            this.level = 1;
            this.role = role;
            this.text = text.trim();
            this.flags = 4;
        }

        /**
         * Keeps the text untrimmed and also stores it as originalText. Flags 1 sets none of bits
         * 4, 8 or 32, so toString shows Normal.
         */
        public Segment(int start, int end, int level, String role, String text, boolean flag) {
            this.role = role;
            this.level = level;
            this.flag = flag;
            this.originalText = text;
            this.text = text;
            this.start = start;
            this.end = end;
            this.flags = 1;
        }

        /**
         * Other's span must lie inside this one, and its text must be strictly shorter. Example:
         * [0,10) with 10 characters contains [2,5), but a segment never contains itself.
         */
        public final boolean contains(Segment other) {
            return this.text.length() > other.text.length() && other.start >= this.start && other.end <= this.end;
        }

        /**
         * Like contains, except other must end exactly where this ends and start strictly after
         * this one starts.
         */
        public final boolean containsAtEnd(Segment other) {
            return this.text.length() > other.text.length() && other.start > this.start && other.end == this.end;
        }

        /**
         * Both ends must be equal, and this text must be at least as long, so a segment coincides
         * with itself.
         */
        public final boolean coincides(Segment other) {
            return this.text.length() >= other.text.length() && other.start == this.start && other.end == this.end;
        }

        public final String getText() {
            if (this.source == null || this.type != 0) {
                return this.text;
            }
            // Only type 0 segments whose text length still equals end - start read fresh from the
            // source. Example: span [3,8) with 5 characters returns source.substring(3, 8); edited
            // text is returned as stored.
            return this.text.length() != this.end - this.start ? this.text : this.source.substring(this.start, this.end);
        }

        /**
         * True when the segment has a position in the text; dictionary suggestions carry -1.
         */
        public final boolean hasRange() {
            // The zero-width span [0,0) left by the merged-segment constructor also counts as
            // having no range.
            return this.start >= 0 && this.end > this.start;
        }

        /**
         * With positions on both sides the spans must intersect; otherwise one text must contain
         * the other's.
         */
        public final boolean overlaps(Segment other) {
            if (other == null) {
                return false;
            }
            if (hasRange() && other.hasRange()) {
                // Spans are half-open, so [0,5) and [5,9) touch but do not overlap.
                return this.start < other.end && other.start < this.end;
            }
            // The text fallback is one-sided: this text must contain the other's, so swapping the
            // two segments can change the result.
            return this.text != null && other.text != null && this.text.contains(other.text);
        }

        public final boolean isDiscarded() {
            return (this.flags & 2) > 0;
        }

        public final boolean isKeyOrValue() {
            return isKey() || isValue();
        }

        public final boolean isKey() {
            return "key".equals(this.role);
        }

        public final boolean isValue() {
            return "value".equals(this.role);
        }

        public final boolean isHidden() {
            return (this.flags & 16) > 0;
        }

        public final void discard(int reason) {
            // Only this segment gets the discarded bit. prev and next just get reason 10 and stay
            // listed unless they are discarded themselves.
            this.flags |= 2;
            this.discardReason = reason;
            Segment segment = this.prev;
            if (segment != null) {
                segment.discardReason = 10;
            }
            Segment segment2 = this.next;
            if (segment2 != null) {
                segment2.discardReason = 10;
            }
        }

        @Override
        public final String toString() {
            // Fields are joined with <:>: role:text, then the original text for keys lacking bit
            // 64, a status, start, end, flag and level. ServiceRespMapper.appendIntAndString adds
            // the last one.
            StringBuilder sb = new StringBuilder(64);
            sb.append(this.role);
            sb.append(':');
            sb.append(this.text);
            if (isKey() && (this.flags & 64) != 64) {
                sb.append("<:>(");
                sb.append(this.originalText);
                sb.append(")");
            }
            sb.append("<:>");
            String status;
            if ((this.flags & 2) > 0) {
                // An unknown reason prints plain Discard.
                switch (this.discardReason) {
                    case 1:
                        status = "Discard[内容重复]";
                        break;
                    case 2:
                        status = "Discard[Key重复]";
                        break;
                    case 3:
                        status = "Discard[黑名单]";
                        break;
                    case 4:
                        status = "Discard[内容太短]";
                        break;
                    case 5:
                        status = "Discard[内容太长]";
                        break;
                    case 6:
                        status = "Discard[已合并]";
                        break;
                    case 7:
                        status = "Discard[合并错误]";
                        break;
                    case 8:
                        status = "Discard[空]";
                        break;
                    case 9:
                        status = "Discard[内容有误]";
                        break;
                    case 10:
                        status = "Discard[多余]";
                        break;
                    case 11:
                        status = "Discard[距离不符]";
                        break;
                    default:
                        status = "Discard";
                        break;
                }
            } else {
                // When a segment is not discarded, merged (4) beats dynamic (8), which beats
                // derived (32); otherwise Normal. Example: flags 12 prints Merged.
                status = (this.flags & 4) > 0 ? "Merged" : (this.flags & 8) > 0 ? "Dynamic" : (this.flags & 32) > 0 ? "Derived" : "Normal";
            }
            sb.append(status);
            sb.append("<:>");
            sb.append(this.start);
            sb.append("<:>");
            sb.append(this.end);
            sb.append("<:>");
            sb.append(this.flag);
            sb.append("<:>");
            return ServiceRespMapper.appendIntAndString(sb, this.level, "<:>");
        }
    }

    /**
     * Text that TextUtils2.isEmpty rejects yields a segment discarded with reason 9 at the given
     * span. Text made only of spaces returns null instead.
     */
    public static Segment createSegment(int start, int end, int level, String role, String text, boolean flag) {
        if (TextUtils2.isEmpty(text)) {
            Segment segment = new Segment(start, end, level, role, "", flag);
            segment.discard(9);
            return segment;
        }
        int length = text.length();
        int offset = 0;
        // Strip leading and trailing spaces, shifting the bounds with them
        while (offset < length && text.charAt(offset) == ' ') {
            offset++;
            start++;
        }
        // Only the space character is stripped; tabs and newlines stay. Example: "  ab " at [4,9)
        // gives offset 2 and length 4, so the segment is "ab" at [6,8).
        while (offset < length && text.charAt(length - 1) == ' ') {
            length--;
            end--;
        }
        if (offset > 0 || length < text.length()) {
            text = text.substring(offset, length);
        }
        // All-space input reaches here with offset equal to length and an empty substring.
        if (TextUtils2.isEmpty(text)) {
            return null;
        }
        return new Segment(start, end, level, role, text, flag);
    }

    /**
     * Sets root, capacity and the recognizer source on a new tree; count stays 0.
     */
    public static SegmentTree create(RecognizerNode source, String text, Segment root, int capacity) {
        SegmentTree segmentTree = new SegmentTree();
        segmentTree.root = root;
        segmentTree.capacity = capacity;
        segmentTree.source = source;
        return segmentTree;
    }

    /**
     * Matches the exact labels 提示 or 通知, or any text ending in 链接; null gives false.
     */
    public static boolean isNotifyText(String text) {
        if (text != null) {
            return text.equals("提示") || text.endsWith("链接") || text.equals("通知");
        }
        return false;
    }

    /**
     * Segment types 4 and 5 count as merge types.
     */
    public static boolean isMergeType(Segment segment) {
        return segment.type == 4 || segment.type == 5;
    }

    @Override
    public String toString() {
        List<Segment> arrayList;
        StringBuilder sb = new StringBuilder(128);
        if (this.capacity == 0 || this.root == null) {
            arrayList = Collections.emptyList();
        } else {
            arrayList = new ArrayList<>(this.capacity);
            Segment roots = this.root;
            // The outer loop follows nextGroup and the inner loop follows each group's siblings,
            // so segments print group by group in link order.
            while (roots != null) {
                Segment root = roots;
                while (root != null) {
                    arrayList.add(root);
                    root = root.nextSibling;
                }
                roots = roots.nextGroup;
            }
        }
        for (Segment segment : arrayList) {
            // Discarded segments are skipped, but neighbours that only received reason 10 from
            // discard still print.
            if (!segment.isDiscarded()) {
                sb.append("\t\t");
                sb.append(segment);
                sb.append('\n');
            }
        }
        return sb.toString();
    }
}
