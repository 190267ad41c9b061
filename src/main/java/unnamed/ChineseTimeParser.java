/*
 * Finds date and time expressions in text and turns them into millisecond timestamps in the
 * Asia/Shanghai zone. parseTimeBox maps full-width and bracket characters to ASCII and collapses
 * "::". buildNodeChain then turns the lexer's tokens into a doubly linked chain of TimeNodes
 * behind a type-0 sentinel, and its passes, run in a fixed order, merge touching, overlapping or
 * nearby nodes into date, time, range and date-plus-time nodes and drop the rest. resolveTimeBox
 * walks the final chain, uses toTimeBox to parse each node with a SimpleDateFormat pattern built
 * from its digits, and shifts the results by the day, weekday, month, year and hour bits the nodes
 * carry, relative to a base time. Conversion writes to one static Calendar, so parsing runs inside
 * a block synchronized on the class.
 */
package unnamed;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.TimeZone;

/**
 * Holds the lexer as its only instance state; parseTimeBox and buildNodeChain are the only
 * instance methods, and both lean on the static calendar, zone and limit tables, so calls from
 * different instances still serialize on the class lock.
 */
public final class ChineseTimeParser {

    /**
     * Zone for the shared calendar and for each SimpleDateFormat that toTimeBox creates, so parsed
     * wall-clock values are read as Shanghai time whatever the JVM default zone is.
     */
    public static final TimeZone shanghaiZone = TimeZone.getTimeZone("Asia/Shanghai");
    /**
     * Scratch calendar shared by resolveTimeBox and toTimeBox; toTimeBox reads fields left in it
     * by its own earlier setTimeInMillis (the previous box or the base time), so the order of
     * calls on it matters.
     */
    public static final Calendar calendar = Calendar.getInstance(ChineseTimeParser.shanghaiZone);
    /**
     * Created with 13 and passed to buildNodeChain, which only tests it for null in its final
     * pass.
     */
    public static final StringUtil stringUtil;
    /**
     * Bounds for exceedsLimits, one per digit group: month, then day, used for type 7 nodes.
     */
    public static final int[] monthDayMax;
    /**
     * Bounds for fully numbered dates (types 8 and 513): year, month, day.
     */
    public static final int[] yearDateMax;
    /**
     * Hour then minute for types 9 and 515; the hour bound is 24, so an hour of 24 passes.
     */
    public static final int[] timeMax;
    /**
     * Hour, minute and second for types 10 and 516.
     */
    public static final int[] timeSecondMax;
    /**
     * Dictionary lexer whose matchAll yields the typed tokens buildNodeChain starts from.
     */
    public final ByteTrie lexer;

    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).setTimeZone(shanghaiZone);
        stringUtil = new StringUtil(13);
        monthDayMax = new int[]{12, 31};
        yearDateMax = new int[]{2060, 12, 31};
        timeMax = new int[]{24, 59};
        timeSecondMax = new int[]{24, 59, 59};
    }

    /**
     * Loads the lexer from the assets; any load failure propagates as one of the declared
     * exceptions and no parser is created.
     */
    public ChineseTimeParser(AssetsProviderImpl assets) throws SdkException, IOException, TrieLoadException {
        this.lexer = new ByteTrie(assets);
    }

    /**
     * Asks TextRanges whether the characters between two nodes form a separator range. For l
     * before r with no overlap, the larger start is r.start and the smaller end is l.end, so the
     * range passed runs from l.end to r.start. A null r or the sentinel on either side gives
     * false.
     */
    public static boolean isSeparatedBy(TimeNode l, TimeNode r) {
        if (r == null || l.isEmpty() || r.isEmpty()) {
            return false;
        }
        int start = Math.max(l.start, r.start);
        int end = Math.min(l.end, r.end);
        return TextRanges.isSeparatorRange(end, start, l.source);
    }

    // Replaces l and r in the chain by a single node of the given type spanning both.
    public static TimeNode mergeNodes(int type, TimeNode l, TimeNode r) {
        String combinedText;
        // Touching nodes join by their own texts, which may already differ from the source
        // (converted numerals, the "30{" text), so the source is not re-read here.
        if (l.end == r.start) {
            combinedText = StringUtil.concat(l.text, r.text);
        } else if (l.end > r.start) {
            combinedText = l.source.substring(l.start, r.end);
            if (type == 515) {
                if (l.type == 517 || l.type == 127) {
                    combinedText = chineseToDigits(combinedText);
                } else if (r.type == 517 || r.type == 127) {
                    combinedText = chineseToDigits(combinedText);
                }
            }
        } else {
            // A gap keeps its source characters between the two texts, e.g. texts "8" and "9" at
            // [0,1) and [2,3) with '-' between give "8-9".
            combinedText = l.text + l.source.substring(l.end, r.start) + r.text;
        }
        // The merged node spans l.start to r.end and takes over r's successor and l's predecessor,
        // so l.prev must be non-null, which the sentinel head ensures for any node in the chain.
        TimeNode merged = new TimeNode(type, combinedText, l.start, l.source, r.end);
        merged.next = r.next;
        if (r.next != null) {
            r.next.prev = merged;
        }
        TimeNode before = l.prev;
        before.next = merged;
        merged.prev = before;
        // Flags are the union of both sides; a 519 result also gets the time-of-day bit 0x2000000,
        // which toTimeBox reads to place a time on the base or previous day.
        int flags = merged.flags = l.flags | r.flags;
        if (type == 519) {
            merged.flags = 0x2000000 | flags;
        }
        // May widen the new node over a '(' and ')' pair that encloses it.
        trimParentheses(merged);
        return merged;
    }

    // Replaces l and r by a node of type 770 that keeps both as children.
    public static TimeNode joinDateNodes(TimeNode l, TimeNode r) {
        // The text is the raw source span, not the children's texts.
        TimeNode combined = new TimeNode(770, l.source.substring(l.start, r.end), l.start, l.source, r.end);
        // Only 0x40000000 is set, not the children's flags: resolveTimeBox sees a bit of
        // 0x60000000 without 0x20000000, takes its date-and-time branch and reads the real flags
        // from the two children.
        combined.flags = 0x40000000;
        combined.prev = l.prev;
        combined.next = r.next;
        l.prev.next = combined;
        if (r.next != null) {
            r.next.prev = combined;
        }
        // Callers pass r as l.next, so once the outer links are cut below, the child list is
        // exactly l then r, which resolveTimeBox reads as child and child.next.
        combined.child = l;
        l.prev = null;
        r.next = null;
        // A bare 517 child becomes 519 with the time bit, so isSeparator accepts it and toTimeBox
        // builds an hour/minute pattern for it.
        if (l.type == 517) {
            l.type = 519;
            l.flags |= 0x2000000;
        }
        if (r.type == 517) {
            r.type = 519;
            r.flags |= 0x2000000;
        }
        return combined;
    }

    // Replaces l and r by a node of the given type whose children list holds both.
    public static TimeNode combineNodes(int type, TimeNode l, TimeNode r) {
        TimeNode combined = new TimeNode(type, l.source.substring(l.start, r.end), l.start, l.source, r.end);
        // Bit 0x20000000 tells resolveTimeBox to have toTimeBox convert every child in the list,
        // not just the first.
        combined.flags = l.flags | r.flags | 0x20000000;
        combined.prev = l.prev;
        combined.next = r.next;
        l.prev.next = combined;
        if (r.next != null) {
            r.next.prev = combined;
        }
        // If l is already a list of the same type, r is appended to its children and l itself is
        // dropped, so a run stays flat: time ranges A and B give 768{A,B}, and a third time C next
        // to that gives 768{A,B,C} rather than 768{768{A,B},C}.
        if ((l.flags & 0x20000000) != 0 && l.type == type) {
            TimeNode lastChild = l.child;
            combined.child = lastChild;
            while (lastChild.next != null) {
                lastChild = lastChild.next;
            }
            lastChild.next = r;
            r.prev = lastChild;
        } else {
            // Otherwise l and r become a fresh two-element child list.
            combined.child = l;
            l.next = r;
            r.prev = l;
        }
        // Cut the list's outer ends so walks over the children stop at r.
        l.prev = null;
        r.next = null;
        return combined;
    }

    /**
     * Skips leading non-digits, reads the first ASCII digit run and compares it with maxValue;
     * text with no digits gives false. With max 12, "13" gives 13 > 12, true, and "05" gives 5,
     * false. Later digit runs are ignored, so "3-45" gives 3, false.
     */
    public static boolean numberExceeds(int maxValue, String numStr) {
        int len = numStr.length();
        int pos = 0;
        for (; pos < len; ++pos) {
            if (isAsciiDigit(numStr.charAt(pos))) {
                break;
            }
        }
        if (pos >= len) {
            return false;
        }
        int value = 0;
        for (; pos < len; ++pos) {
            char ch = numStr.charAt(pos);
            if (!isAsciiDigit(ch)) {
                break;
            }
            value = value * 10 + (ch - '0');
        }
        return value > maxValue;
    }

    /**
     * Reads digit groups split by non-digit characters and compares each with the next limit. The
     * text must be non-empty, since charAt(0) is read, and gives false unless it starts with a
     * digit. Each non-digit closes a group, so two non-digits in a row use up a limit slot with
     * value 0. Once the limits are used up, the rest of the text is ignored.
     */
    public static boolean exceedsLimits(String numStr, int[] limits) {
        int len = numStr.length();
        char ch = numStr.charAt(0);
        if (!isAsciiDigit(ch)) {
            return false;
        }

        int i = 0, limitIndex = 0, value = ch - '0';
        while (++i < len && limitIndex < limits.length) {
            ch = numStr.charAt(i);
            if (isAsciiDigit(ch)) {
                value = value * 10 + (ch - '0');
            } else {
                // With timeMax {24,59}, "25:10" closes 25 at ':' and returns true here; "12:61"
                // passes 12, and its final group 61 is caught after the loop.
                if (value > limits[limitIndex]) return true;
                limitIndex++;
                value = 0;
            }
        }
        // A text ending in a non-digit has already checked its last group inside the loop:
        // "12-31." with monthDayMax passes 12 and 31, leaves limitIndex at 2 and returns false.
        return limitIndex < limits.length && value > limits[limitIndex];
    }

    // Widens the node to include surrounding parentheses in the source.
    public static void trimParentheses(TimeNode node) {
        if (node.isEmpty()) {
            return;
        }
        int start = node.start;
        int end = node.end;
        String source = node.source;
        if (end < source.length() && start > 0 && ')' == source.charAt(end)) {
            // start is only a local probe; the node changes only once the '(' is found.
            start--;
            if (source.charAt(start) == '(') {
                node.start--;
                node.end++;
                node.text = StringUtil.concat3("(", node.text, ")");
            }
        }
    }

    /**
     * Rewrites numeral characters as decimal numbers and copies other characters. A character's
     * position in the ten-character table plus one is its value: values 1 to 9 add to the running
     * number, and the tenth entry multiplies it by ten, or starts it at 10 when nothing is
     * pending.
     */
    public static String chineseToDigits(String text) {
        int length = text.length();
        StringBuilder builder = new StringBuilder(length);
        int value = 0;
        for (int i = 0; i < length; i++) {
            char ch = text.charAt(i);
            // Example with table values 2, 10, 5: the number goes 2, 20, 25 and "25" is written; a
            // lone tenth entry gives 10, and 10 followed by 3 gives 13.
            int digit = "\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341".indexOf(ch) + 1;
            // A character outside the table first flushes the pending number, so numbers and unit
            // characters keep their order, e.g. values 3, a unit character, 5 give "3", the unit,
            // "5".
            if (digit == 0) {
                if (value > 0) {
                    builder.append(value);
                    value = 0;
                }
                // Two specific characters are not copied as they are: one becomes "30" and the
                // other "2".
                if (ch == '\u534a') {
                    builder.append("30");
                } else if (ch == '\u4e24') {
                    builder.append("2");
                } else {
                    builder.append(ch);
                }
            } else if (digit == 10) {
                if (value != 0) {
                    digit *= value;
                }
                value = digit;
            } else {
                value += digit;
            }
        }
        // Flush a number that runs to the end of the text; a pending value of zero cannot occur
        // because table values start at 1.
        if (value > 0) {
            builder.append(value);
        }
        return builder.toString();
    }

    /**
     * Matches only '0' to '9'; full-width digits count only after toHalfWidth has mapped them.
     */
    public static boolean isAsciiDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    /**
     * Runs toHalfWidth over each character. parseTimeBox has already done one pass, and the second
     * still matters: a full-width brace becomes an ASCII brace on the first pass and '(' or ')' on
     * the second.
     */
    public static NormalizedText normalize(String text) {
        int length = text.length();
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(toHalfWidth(text.charAt(i)));
        }
        return new NormalizedText(builder.toString());
    }

    // Unlinks the node from the chain and returns the node that followed it.
    public static TimeNode removeNode(TimeNode node) {
        // node.prev must be non-null, which the sentinel ensures for chain nodes; the removed node
        // keeps its own links, and callers continue from the returned successor, which is null at
        // the tail.
        TimeNode before = node.prev;
        before.next = node.next;
        TimeNode after = node.next;
        if (after != null) {
            after.prev = before;
        }
        return after;
    }

    /**
     * Maps one character to the form that the lexer, digit checks and parenthesis handling expect;
     * characters not listed come back unchanged.
     */
    public static char toHalfWidth(char ch) {
        // Ideographic and no-break spaces become a plain space, so the space-padding steps in
        // buildNodeChain treat them alike.
        if (ch == '\u3000' || ch == '\u00a0') {
            return ' ';
        }
        // The full-width block U+FF01 to U+FF5E sits 65248 (0xFEE0) above ASCII, e.g. full-width
        // '5' U+FF15 becomes '5' U+0035.
        if (ch > '\uff00' && ch < '\uff5f') {
            return (char) (ch - 65248);
        }
        // Several opening and closing bracket forms, and ASCII braces, fold into '(' and ')'; a
        // dash, curly quotes, and the ideographic comma and full stop map to ASCII; one CJK
        // character is swapped for another.
        switch (ch) {
            case '{':
            case '\u3014':
            case '\u300a':
            case '\u300c':
            case '\u300e':
            case '\u3010':
                return '(';
            case '}':
            case '\u3015':
            case '\u300b':
            case '\u300d':
            case '\u300f':
            case '\u3011':
                return ')';
            case '\u2014':
                return '-';
            case '\u66f0':
                return '\u65e5';
            case '\u201c':
            case '\u201d':
                return '"';
            case '\u3001':
                return ',';
            case '\u3002':
                return '.';
            default:
                return ch;
        }
    }

    /**
     * Returns the head of a TimeBox list linked by next, or null when the input yields no node or
     * an exception is thrown; a baseTime of zero or less means the current time.
     */
    public final TimeBox parseTimeBox(long baseTime, String rawText) {
        // Local copy of the static helper; buildNodeChain only checks it for null.
        StringUtil stringUtil = ChineseTimeParser.stringUtil;

        char[] chars = rawText.toCharArray();
        int s = 0;
        for (int i = 0; i < chars.length; ++i) {
            chars[i] = toHalfWidth(chars[i]);
        }

        String text = new String(chars);
        // "::" is collapsed so "10::30" reads as "10:30"; each match becomes one ':' and the scan
        // resumes two characters later, so ":::" becomes "::".
        int idx = text.indexOf("::");
        if (idx >= 0) {
            StringBuilder sb = new StringBuilder(text.length());
            int len = text.length();
            do {
                sb.append(text, s, idx);
                sb.append(":");
                s = idx + 2;
                idx = text.indexOf("::", s);
            } while (idx > 0);
            if (s < len) {
                sb.append(text, s, len);
            }
            text = sb.toString();
        }

        // The lock is on the class, not the instance, because conversion writes the static
        // calendar; concurrent callers wait here.
        synchronized (ChineseTimeParser.class) {
            try {
                // buildNodeChain returns the first real node after the sentinel, or null when
                // every node was removed.
                TimeNode topNode = buildNodeChain(normalize(text).text, stringUtil);
                if (topNode != null) {
                    // resolveTimeBox is called on the first node only and walks the rest of the
                    // chain itself.
                    return topNode.resolveTimeBox(baseTime <= 0L ? System.currentTimeMillis() : baseTime);
                }
            } catch (Exception e) {
                Logger2.forTag("TedDateTimes").error("findTimeBox error:" + e);
            }
        }

        return null;
    }

    /**
     * Works in stages: one node per token, then numeral merging, date and time assembly, context
     * and limit filtering, attaching relative words, forming range lists, pairing dates with
     * times, and a sweep that keeps only date, time, joined and relative nodes. Each pass walks
     * from the sentinel's successor; a merge replaces nodes in place, and the walk resumes at the
     * merged node so it can merge again.
     */
    public final TimeNode buildNodeChain(String input, StringUtil stringUtil)
            throws SdkException, OffsetLengthException {
        // Null or empty input gives null before the lexer is called.
        if (input == null || input.isEmpty()) {
            return null;
        }
        List tokens = lexer.matchAll(input);
        // Sentinel head: type 0 makes isEmpty true, so adjacency and overlap tests against it
        // fail, and it gives each real node a non-null prev for the splicing helpers.
        TimeNode parsedHead = new TimeNode(0, "", -1, "", -1);
        int textLen = input.length();
        Iterator iterator = tokens.iterator();
        TimeNode parsedTail = parsedHead;
        int lastTokenEnd = 0;
        // flag lives across iterations, so a token type that does not set it (202) inherits the
        // previous token's value.
        int flag = 0;
        while (iterator.hasNext()) {
            Token t = (Token) iterator.next();
            int type = t.type;
            // Token types map to flag bits read by toTimeBox and resolveTimeBox: 0x10000000,
            // 0x8000000 and 0x4000000 mark that year, month or day is present and pick the first
            // letter of the y/M/d pattern, and 0x2000000 marks a time of day. Relative tokens are
            // folded into types 640 to 643, with bits that resolveTimeBox turns into hour, day,
            // month or year shifts.
            switch (type) {
                case 1:
                    flag = 0x10000000;
                    break;
                case 2:
                    flag = 0x8000000;
                    break;
                case 3:
                    flag = 0x4000000;
                    break;
                case 4:
                    flag = 0x2000000;
                    break;
                case 254: {
                    // weekday word: the last character selects the day bit
                    String word = t.text();
                    // Bits 1 to 64 become target days 1 to 7 in resolveTimeBox; a word whose last
                    // character matches none of the listed ones gives 64 only for one fixed
                    // three-character word and 0 otherwise.
                    switch (word.charAt(word.length() - 1)) {
                        case '\u4e00':
                            flag = 1;
                            break;
                        case '\u4e8c':
                            flag = 2;
                            break;
                        case '\u4e09':
                            flag = 4;
                            break;
                        case '\u56db':
                            flag = 8;
                            break;
                        case '\u4e94':
                            flag = 16;
                            break;
                        case '\u516d':
                            flag = 32;
                            break;
                        case '\u65e5':
                            flag = 64;
                            break;
                        default:
                            flag = "\u661f\u671f\u5929".equals(word) ? 64 : 0;
                            break;
                    }
                    break;
                }
                // Types 7 and 11 carry month and day (0x8000000 | 0x4000000), type 8 adds year
                // (0x1C000000), and types 9 and 10 carry the time-of-day bit.
                case 7:
                case 11:
                    flag = 201326592;
                    break;
                case 8:
                    flag = 469762048;
                    break;
                case 9:
                case 10:
                    flag = 33554432;
                    break;
                // 191, 192, 193 and 196 become type 640; bits 0x400, 0x100 and 0x200 later set the
                // hour to 12, 8 or 14, and 196's 0x1200 adds one day as well as the 0x200 hour.
                case 191:
                    flag = 1024;
                    type = 640;
                    break;
                case 192:
                    flag = 256;
                    type = 640;
                    break;
                case 193:
                    flag = 512;
                    type = 640;
                    break;
                // 194, 195, 197 and 198 become type 641; resolveTimeBox keeps the base day for
                // 0x800 and adds 1, 2 or 3 days for 0x1000, 0x2000 and 0x4000.
                case 194:
                    flag = 2048;
                    type = 641;
                    break;
                case 195:
                    flag = 4096;
                    type = 641;
                    break;
                case 196:
                    flag = 4608;
                    type = 640;
                    break;
                case 197:
                    flag = 8192;
                    type = 641;
                    break;
                case 198:
                    flag = 16384;
                    type = 641;
                    break;
                // 199 becomes type 642, whose 0x8000 adds one month; 200 and 201 become type 643,
                // adding one or two years.
                case 199:
                    flag = 32768;
                    type = 642;
                    break;
                case 200:
                    flag = 65536;
                    type = 643;
                    break;
                case 201:
                    flag = 131072;
                    type = 643;
                    break;
                case 202:
                    // keeps the flags of the previous token
                    type = 643;
                    break;
                default:
                    flag = 0;
                    break;
            }

            int tStart = t.start;
            // Stretch the token backwards over spaces, but not past the previous token's end, and
            // forwards over trailing spaces, so tokens separated only by spaces touch and
            // isAdjacentTo accepts them. In "3 5", tokens [0,1) and [2,3) become [0,2) and [2,3).
            for (int p = tStart - 1; p >= lastTokenEnd && input.charAt(p) == ' '; p--) {
                tStart--;
            }
            int tEnd = t.end;
            while (tEnd < textLen && input.charAt(tEnd) == ' ') {
                tEnd++;
            }
            // A weekday token absorbs the preceding character when it is either of two given
            // characters; only the second also sets 0x80, which resolveTimeBox reads as the week
            // after the base week. The token then becomes type 641 with the other day-shift words.
            if (type == 254) {
                int newStart = tStart;
                if (tStart > 0) {
                    char before = input.charAt(tStart - 1);
                    if (before == '\u672c') {
                        newStart = tStart - 1;
                    } else if (before == '\u4e0b') {
                        newStart = tStart - 1;
                        flag |= 0x80;
                    }
                }
                // Only after absorbing that character are the spaces before it absorbed too, again
                // stopping at the previous token's end.
                if (tStart != newStart) {
                    for (int p = newStart - 1; p >= lastTokenEnd && input.charAt(p) == ' '; p--) {
                        newStart--;
                    }
                }
                tStart = newStart;
                type = 641;
            }

            String text = input.substring(tStart, tEnd);
            // Type 128 keeps its span, but its text becomes "30{": merged after an hour, the text
            // reads hour, unit, 30, and toTimeBox copies the '{' into the pattern as a literal, so
            // SimpleDateFormat still matches it.
            if (type == 128) {
                text = "30{";
            }

            // trimParentheses may widen the node, but lastTokenEnd still records the space-padded
            // token end.
            TimeNode current = new TimeNode(type, text, tStart, input, tEnd);
            current.flags = flag;
            current.prev = parsedTail;
            parsedTail.next = current;
            trimParentheses(current);
            lastTokenEnd = tEnd;
            parsedTail = current;
        }

        // Pass 1, touching pairs only: number and numeral tokens (12, 127, 129, 130) are joined
        // and converted to digits so later passes can read them as numbers.
        TimeNode node = parsedHead.next;
        while (node != null) {
            TimeNode next = node.next;
            if (next == null) {
                break;
            }
            int nextType = next.type;
            if (node.isAdjacentTo(next)) {
                int type = node.type;
                // A 12 touching a 3 becomes a 3 whose text joins the trimmed texts, taken before
                // the merge, so padding spaces between them drop out.
                if (type == 12) {
                    if (nextType == 3) {
                        String joined = StringUtil.concat(node.text.trim(), node.next.text.trim());
                        node = mergeNodes(3, node, node.next);
                        node.text = joined;
                        continue;
                    }
                } else if (type == 127) {
                    // Runs of 127 collapse into one 127; 127 then 129 gives a converted 517, and
                    // 127 then 130 a converted 518.
                    if (nextType == 127) {
                        node = mergeNodes(type, node, node.next);
                        continue;
                    }
                    if (nextType == 129) {
                        node = mergeNodes(517, node, node.next);
                        node.text = chineseToDigits(node.text);
                        continue;
                    }
                    if (nextType == 130) {
                        TimeNode merged = mergeNodes(518, node, node.next);
                        merged.text = chineseToDigits(merged.text);
                        // Step back to the node before the new 518 so that pair is tested next,
                        // e.g. a 517 just before it merges into 519 in the branch below.
                        node = merged.prev;
                        continue;
                    }
                    // A 127 with no partner is converted in place; if the node before it is a 517
                    // they merge into 519 without an adjacency test, and the walk then moves past
                    // the merged node.
                    node.text = chineseToDigits(node.text);
                    TimeNode prevNode = node.prev;
                    if (prevNode.type == 517) {
                        node = mergeNodes(519, prevNode, node);
                    }
                } else if (type == 517 && (nextType == 128 || nextType == 518)) {
                    node = mergeNodes(519, node, node.next);
                    continue;
                }
            }
            node = node.next;
        }

        // Pass 2 builds dates and times, testing overlapping pairs first, then touching pairs,
        // then pairs with a gap.
        TimeNode cur = parsedHead.next;
        while (cur != null) {
            TimeNode end = cur.next;
            if (end == null) {
                break;
            }
            int nextType = end.type;
            // isSeparatorWith is true when the two spans share characters.
            if (cur.isSeparatorWith(end)) {
                int type = cur.type;
                // Overlapping: 2 or 512 with a 3 gives 514 or 513, 7 or 8 absorbs a 3, 11 with an
                // 11 gives 257 and with a 3 gives 514 with month and day bits, 9, 10 and 515
                // absorb a 4, 5 or 6, 9 with 9 gives 10, and 10 with 9 or 10 gives 256.
                if (type == 2 || type == 512) {
                    if (nextType == 3) {
                        cur = mergeNodes(type == 512 ? 513 : 514, cur, cur.next);
                        continue;
                    }
                } else if (type == 256) {
                    // A 256 takes a 9 or 10 only when that node starts in the middle of a digit
                    // run.
                    if ((nextType == 9 || nextType == 10) && cur.next.isMidNumber()) {
                        cur = mergeNodes(cur.type, cur, cur.next);
                        continue;
                    }
                } else if (type == 257) {
                    if (nextType == 11) {
                        cur = mergeNodes(257, cur, cur.next);
                        continue;
                    }
                } else if (type == 7 || type == 8) {
                    if (nextType == 3) {
                        cur = mergeNodes(type, cur, cur.next);
                        continue;
                    }
                } else if (type == 11) {
                    if (nextType == 11) {
                        cur = mergeNodes(257, cur, cur.next);
                        continue;
                    }
                    if (nextType == 3) {
                        cur = mergeNodes(514, cur, cur.next);
                        cur.flags |= 0xc000000;
                        continue;
                    }
                } else if (type == 515 || type == 9 || type == 10) {
                    if (nextType == 4 || nextType == 5 || nextType == 6) {
                        cur = mergeNodes(type, cur, cur.next);
                        continue;
                    }
                    if (type == 9 && nextType == 9) {
                        cur = mergeNodes(10, cur, cur.next);
                        continue;
                    }
                    if (type == 10 && (nextType == 9 || nextType == 10)) {
                        cur = mergeNodes(256, cur, cur.next);
                        continue;
                    }
                }
            } else if (cur.isAdjacentTo(cur.next)) {
                int type = cur.type;
                if (type == 1) {
                    if (end.type == 2) {
                        cur = mergeNodes(512, cur, end);
                        continue;
                    }
                } else if (type == 2 || type == 512) {
                    if (end.type == 3 || (nextType == 12 || nextType == 127) && end.hasShortNumber()) {
                        cur = mergeNodes(cur.type == 512 ? 513 : 514, cur, cur.next);
                        cur.flags |= 0x4000000;
                        continue;
                    }
                } else if (type == 515) {
                    if (end.type == 6) {
                        cur = mergeNodes(516, cur, end);
                        continue;
                    }
                } else if (type == 4 || type == 517) {
                    if (nextType == 5 || nextType == 128 || (nextType == 12 || nextType == 127) && cur.next.hasShortNumber()) {
                        cur = mergeNodes(515, cur, cur.next);
                        continue;
                    }
                }
                // Touching relative nodes (640 or 641) merge; the result is 640 when any hour bit
                // in 0x700 is present, so a day shift joined with an hour word is typed by its
                // hour setting.
                int t3 = cur.type;
                if ((t3 == 641 || t3 == 640) && (nextType == 641 || nextType == 640)) {
                    cur = mergeNodes(t3, cur, cur.next);
                    if ((cur.flags & 0x700) != 0) {
                        cur.type = 640;
                    }
                    continue;
                }
            } else {
                int type = cur.type;
                if ((type == 641 || type == 640) && (nextType == 641 || nextType == 640) && isSeparatedBy(cur, cur.next)) {
                    cur = mergeNodes(cur.type, cur, cur.next);
                    continue;
                }
                // Two numbers one character apart are read as month and day when that character is
                // '-' or '/', both have at most two digits, the first is at most 12 and the second
                // at most 31. "5/20" becomes one type 7 node with month and day bits, later given
                // the pattern "M/dd".
                if (cur.type == 12 && (nextType == 12 || nextType == 3)) {
                    TimeNode second = cur.next;
                    int gapStart = cur.end;
                    if (second.start - gapStart == 1) {
                        String source = cur.source;
                        char separator = source.charAt(gapStart);
                        if ((separator == '-' || separator == '/')
                                && cur.hasShortNumber() && !numberExceeds(12, cur.text)
                                && second.hasShortNumber() && !numberExceeds(31, second.text)) {
                            // month-day written with '-' or '/'
                            TimeNode dateNode = new TimeNode(7, source.substring(cur.start, second.end),
                                    cur.start, cur.source, second.end);
                            dateNode.next = second.next;
                            if (second.next != null) {
                                second.next.prev = dateNode;
                            }
                            TimeNode before = cur.prev;
                            before.next = dateNode;
                            dateNode.prev = before;
                            dateNode.flags = 201326592;
                            trimParentheses(dateNode);
                            cur = dateNode;
                            continue;
                        }
                    }
                    // When the pair does not qualify, the walk moves on to the second number,
                    // which may then pair with the node after it.
                    cur = second;
                    continue;
                }
            }
            cur = cur.next;
        }

        // drop nodes that sit inside longer numbers or exceed their limits
        cur = parsedHead.next;
        while (cur != null) {
            boolean remove;
            // Raw pieces that no merge used (255, 5, 6, 12, 127 to 130, 518) are dropped outright;
            // the rest stay unless they are cut from a longer digit run (isNumericContext) or
            // exceed their limits, e.g. a 3 over 31 or a 9 like "25:10" past timeMax.
            switch (cur.type) {
                case 255:
                case 5:
                case 6:
                case 12:
                case 127:
                case 128:
                case 129:
                case 130:
                case 518:
                    remove = true;
                    break;
                case 3:
                    remove = cur.isNumericContext() || numberExceeds(31, cur.text);
                    break;
                case 4:
                case 517:
                    remove = cur.isNumericContext() || numberExceeds(24, cur.text);
                    break;
                case 7: {
                    TimeNode prev = cur.prev;
                    int prevType = prev.type;
                    // A 7 is also dropped when it overlaps a preceding 9 or 10; the sentinel as
                    // prev never matches, because isSeparatorWith rejects empty nodes.
                    remove = (prevType == 9 || prevType == 10) && cur.isSeparatorWith(prev)
                            || cur.isNumericContext() || exceedsLimits(cur.text.trim(), monthDayMax);
                    break;
                }
                case 8:
                case 513:
                    remove = cur.isNumericContext() || exceedsLimits(cur.text.trim(), yearDateMax);
                    break;
                case 9:
                case 515:
                    remove = cur.isNumericContext() || exceedsLimits(cur.text.trim(), timeMax);
                    break;
                case 10:
                case 516:
                    remove = cur.isNumericContext() || exceedsLimits(cur.text.trim(), timeSecondMax);
                    break;
                case 11:
                    remove = cur.isNumericContext();
                    break;
                default:
                    remove = false;
                    break;
            }
            // removeNode returns the successor, so the walk continues without skipping a node.
            cur = remove ? removeNode(cur) : cur.next;
        }

        // Pass 4 attaches relative nodes (640, 641) and offset words (642, 643) to the dates and
        // times they touch.
        cur = parsedHead.next;
        while (cur != null) {
            TimeNode next = cur.next;
            if (next == null) {
                break;
            }
            int nextType = next.type;
            if (cur.isAdjacentTo(next)) {
                // A date absorbing a relative node keeps its own type; the walk steps back to the
                // node before it so that node is re-tested against the grown node.
                if (cur.isCompound() && (nextType == 641 || nextType == 640)) {
                    cur = mergeNodes(cur.type, cur, cur.next).prev;
                    continue;
                }
                if (cur.isSeparator() && (nextType == 641 || nextType == 640)) {
                    cur = mergeNodes(cur.type, cur, cur.next);
                    continue;
                }
                int type = cur.type;
                // A relative node before a date or time takes that node's type, so a day shift
                // followed by a time becomes a time node carrying the shift bits; before an 11 it
                // becomes an 11.
                if (type == 641 || type == 640) {
                    if (cur.next.isCompound() || cur.next.isSeparator()) {
                        TimeNode following = cur.next;
                        cur = mergeNodes(following.type, cur, following);
                        continue;
                    }
                    if (nextType == 11) {
                        cur = mergeNodes(nextType, cur, cur.next);
                        continue;
                    }
                }
                int t3 = cur.type;
                if (t3 == 640 || t3 == 641) {
                    if (cur.next.isSeparator()) {
                        cur = mergeNodes(nextType, cur, cur.next);
                        continue;
                    }
                    // A relative node before a bare 517 becomes a 519 time.
                    if (nextType == 517) {
                        cur = mergeNodes(519, cur, cur.next);
                        continue;
                    }
                }
                int t4 = cur.type;
                // A 643 before a 7 or 514, and a 642 before a 3, take the date's type; their year
                // or month bits act in resolveTimeBox only where the date lacks that unit.
                if (t4 == 643 && (nextType == 7 || nextType == 514)) {
                    cur = mergeNodes(nextType, cur, cur.next);
                    continue;
                }
                if (t4 == 642 && nextType == 3) {
                    cur = mergeNodes(nextType, cur, cur.next);
                    continue;
                }
            } else if (isSeparatedBy(cur, cur.next) && cur.isCompound() && (nextType == 641 || nextType == 640)) {
                cur = mergeNodes(cur.type, cur, cur.next).prev;
                continue;
            }
            cur = cur.next;
        }

        // combine neighbouring time ranges and date ranges
        cur = parsedHead.next;
        while (cur != null && cur.next != null) {
            // Two times, or two dates, at most two characters apart become one list node (768 or
            // 769) through combineNodes, e.g. "8:00-9:00" gives a 768 holding both. When the
            // second node starts before the first ends, the gap is taken as cur.start minus
            // following.end, which is negative when the spans overlap, so they are combined too.
            if (cur.isSeparator() && cur.next.isSeparator()) {
                TimeNode following = cur.next;
                int gapEnd = following.start;
                int gapStart = cur.end;
                if (gapEnd < gapStart) {
                    gapEnd = cur.start;
                    gapStart = following.end;
                }
                if (gapEnd - gapStart <= 2) {
                    // The list node is itself a time (768) or date (769) node, so a third
                    // neighbour is appended to the same list.
                    cur = combineNodes(768, cur, following);
                    continue;
                }
            } else if (cur.isCompound() && cur.next.isCompound()) {
                TimeNode following = cur.next;
                int gapEnd = following.start;
                int gapStart = cur.end;
                if (gapEnd < gapStart) {
                    gapEnd = cur.start;
                    gapStart = following.end;
                }
                if (gapEnd - gapStart <= 2) {
                    cur = combineNodes(769, cur, following);
                    continue;
                }
            }
            cur = cur.next;
        }

        // join a date with the time next to it
        for (cur = parsedHead.next; cur != null; cur = cur.next) {
            TimeNode next = cur.next;
            if (next == null) {
                break;
            }
            int nextType = next.type;
            // A date followed within two characters by a time or a bare 517 is joined into a 770
            // node; a following 11 with no flags is first retyped as an hour (9) with the time
            // bit, so a date then "8" becomes date plus 8 o'clock. Because this is a for loop,
            // each continue still moves cur to the node after the joined one.
            if (cur.isCompound()) {
                TimeNode following = cur.next;
                int gapEnd = following.start;
                int gapStart = cur.end;
                if (gapEnd < gapStart) {
                    gapEnd = cur.start;
                    gapStart = following.end;
                }
                if (gapEnd - gapStart <= 2) {
                    if (!following.isSeparator() && nextType != 517) {
                        if (nextType == 11) {
                            TimeNode numberNode = cur.next;
                            int numberFlags = numberNode.flags;
                            if (numberFlags == 0) {
                                numberNode.type = 9;
                                numberNode.flags = numberFlags | 0x2000000;
                                cur = joinDateNodes(cur, numberNode);
                            }
                        }
                        continue;
                    }
                    cur = joinDateNodes(cur, cur.next);
                    continue;
                }
            }
            // A time or 517 directly before a date is joined the other way round; resolveTimeBox
            // then finds the date as the second child.
            if ((cur.isSeparator() || cur.type == 517) && cur.next.isCompound() && cur.isAdjacentTo(cur.next)) {
                cur = joinDateNodes(cur, cur.next);
            } else if (cur.type == 11 && cur.next.isSeparator() && cur.isAdjacentTo(cur.next)) {
                int curFlags = cur.flags;
                if ((curFlags & 0x78ff) != 0 || (cur.next.flags & 0x78ff) != 0) {
                    cur.type = 7;
                    cur.flags = curFlags | 0xc000000;
                    cur = joinDateNodes(cur, cur.next);
                }
            }
        }

        // Final sweep: any node that is neither date, time nor 770 is removed, unless stringUtil
        // is set and the node has a day-shift, weekday or next-month bit. A node kept for
        // day-shift or weekday bits later resolves to midnight of the base day, shifted.
        cur = parsedHead.next;
        while (cur != null) {
            if (!cur.isSeparator() && !cur.isCompound() && cur.type != 770) {
                if (stringUtil == null) {
                    cur = removeNode(cur);
                    continue;
                }
                int curFlags = cur.flags;
                if ((curFlags & 0x78ff) == 0 && (curFlags & 0x8000) == 0) {
                    cur = removeNode(cur);
                    continue;
                }
            }
            cur = cur.next;
        }
        // The first real node, or null when every node was removed.
        return parsedHead.next;
    }

    /**
     * One resolved result: the matched text, the SimpleDateFormat pattern used for it (or the text
     * plus "}" for relative words), its span in the source and the time in milliseconds.
     */
    public static final class TimeBox {

        /**
         * Copied from the node; resolveTimeBox sets 0x80000000 on a date box it has merged into a
         * date-time box, and such boxes are dropped before the list is returned.
         */
        public int flags;
        /**
         * Main result list, also used to chain the rows of date-time combinations.
         */
        public TimeBox next;
        /**
         * Further boxes in the same row, one per date combined with the same time.
         */
        public TimeBox sibling;
        public final String text;
        public final String pattern;
        public final String source;
        public final int start;
        public final int end;
        public long time;

        public TimeBox(String text, String pattern, String source, int start, int end, long time) {
            this.text = text;
            this.pattern = pattern;
            this.source = source;
            this.start = start;
            this.end = end;
            this.time = time;
        }
    }

    public static final class NormalizedText {
        public final String text;

        public NormalizedText(String text) {
            this.text = text;
        }
    }

    /**
     * A span of the source with a type and flag bits; nodes form the chain through prev and next,
     * and list or joined nodes hold their parts in a separate child list. text may differ from the
     * source span after numeral conversion or merging.
     */
    public static final class TimeNode {

        /**
         * Pattern letters handed out in order to digit runs: year, month, day for dates and hour,
         * minute, second for times.
         */
        public static final char[] dateUnits = {'y', 'M', 'd'};
        public static final char[] timeUnits = {'H', 'm', 's'};

        /**
         * Bits from the token table and merges: unit presence in 0x1C000000, time of day
         * 0x2000000, list 0x20000000, joined date and time 0x40000000, weekdays 0x7f, next week
         * 0x80, hour settings 0x700, day shifts 0x800 to 0x4000, month shift 0x8000, year shifts
         * 0x10000 and 0x20000.
         */
        public int flags;
        public TimeNode prev;
        public TimeNode next;
        /**
         * First node of the child list of a 768, 769 or 770 node; null for plain nodes.
         */
        public TimeNode child;
        public int type;
        public int start;
        public int end;
        public String text;
        public final String source;

        public TimeNode(int type, String text, int start, String source, int end) {
            this.type = type;
            this.start = start;
            this.end = end;
            this.text = text;
            this.source = source;
        }

        /**
         * Converts this node and each node after it, appending each node's boxes to one list: a
         * plain node gives one box, a list node one box per child, and a joined node a grid of
         * date-time boxes. Each node's boxes are then shifted by its relative bits before the next
         * node is handled.
         */
        public final TimeBox resolveTimeBox(long baseTs) {
            TimeBox head = null;
            TimeBox tail = null;
            for (TimeNode n = this; n != null; n = n.next) {
                int nodeFlags = n.flags;
                TimeBox result;
                if ((0x60000000 & nodeFlags) == 0) {
                    result = n.toTimeBox(baseTs, false);
                } else if ((nodeFlags & 0x20000000) != 0) {
                    result = n.toTimeBox(baseTs, true);
                } else {
                    // a date and a time joined: combine every date box with every time box
                    TimeNode first = n.child;
                    int firstFlags = first.flags;
                    boolean vary1 = (firstFlags & 0x20000000) != 0;
                    boolean vary2 = (0x20000000 & first.next.flags) != 0;
                    TimeBox timeBoxes;
                    // The child carrying month or day bits becomes the date list (result), and the
                    // other child becomes the time list.
                    if ((firstFlags & 0xc000000) != 0) {
                        result = first.toTimeBox(baseTs, vary1);
                        timeBoxes = n.child.next.toTimeBox(baseTs, vary2);
                    } else {
                        timeBoxes = first.toTimeBox(baseTs, vary1);
                        result = n.child.next.toTimeBox(baseTs, vary2);
                    }
                    // Compares the first date box with the first time box; it decides the text
                    // order of combined boxes and how rows and siblings are ordered.
                    boolean dateFirst = result.start <= timeBoxes.start;
                    TimeBox previousRow = null;
                    TimeBox firstRow = null;
                    // One row per time box: each date box yields one box with the date's year,
                    // month and day and the time box's clock time, e.g. day 20 of month 5 with a
                    // time box at 8:00 gives day 20 of month 5 at 8:00.
                    while (timeBoxes != null) {
                        TimeBox c = result;
                        TimeBox rowHead = null;
                        TimeBox lastTail = null;
                        while (c != null) {
                            Calendar cal1 = calendar;
                            cal1.setTimeInMillis(c.time);
                            int year = cal1.get(Calendar.YEAR);
                            int month = cal1.get(Calendar.MONTH);
                            int day = cal1.get(Calendar.DAY_OF_MONTH);
                            cal1.setTimeInMillis(timeBoxes.time);
                            cal1.set(Calendar.YEAR, year);
                            cal1.set(Calendar.MONTH, month);
                            cal1.set(Calendar.DAY_OF_MONTH, day);
                            Date date = cal1.getTime();
                            int timeStart = timeBoxes.start;
                            int timeEnd = timeBoxes.end;
                            int dateStart = c.start;
                            int dateEnd = c.end;
                            TimeBox mt;
                            // The boxes stay separate, and mt keeps the time box's text and span,
                            // unless the two spans touch exactly or, with the date first, the text
                            // between them is a separator range.
                            if ((timeEnd <= timeStart
                                    || dateEnd <= dateStart
                                    || dateEnd - dateStart + (timeEnd - timeStart)
                                    != Math.max(timeEnd, dateEnd) - Math.min(timeStart, dateStart))
                                    && (!dateFirst || !TextRanges.isSeparatorRange(dateEnd, timeStart, c.source))) {
                                mt = new TimeBox(timeBoxes.text, timeBoxes.pattern, timeBoxes.source,
                                        timeBoxes.start, timeBoxes.end, date.getTime());
                            } else {
                                // Combined: text and pattern are joined in source order and the
                                // span covers both; the date box is marked 0x80000000 so it is
                                // removed from the final list, its content living on in the
                                // combined box.
                                String text;
                                String pattern;
                                if (dateFirst) {
                                    text = StringUtil.concat(c.text, timeBoxes.text);
                                    pattern = StringUtil.concat(c.pattern, timeBoxes.pattern);
                                } else {
                                    text = StringUtil.concat(timeBoxes.text, c.text);
                                    pattern = StringUtil.concat(timeBoxes.pattern, c.pattern);
                                    timeEnd = dateEnd;
                                    dateStart = timeStart;
                                }
                                mt = new TimeBox(text, pattern, timeBoxes.source, dateStart, timeEnd, date.getTime());
                                c.flags |= 0x80000000;
                            }
                            // The consumed mark is not passed on to the new box.
                            mt.flags = (timeBoxes.flags | c.flags) & 0x7fffffff;
                            if (rowHead == null) {
                                rowHead = mt;
                            }
                            if (lastTail != null) {
                                // With the date first, each new box goes to the head of the row,
                                // so rowHead ends as the last date's box and sibling links run
                                // backwards; otherwise boxes are appended in date order.
                                if (dateFirst) {
                                    mt.sibling = rowHead;
                                    rowHead = mt;
                                } else {
                                    lastTail.sibling = mt;
                                }
                            }
                            c = c.next;
                            lastTail = mt;
                        }
                        if (firstRow == null) {
                            firstRow = rowHead;
                        }
                        // Rows are chained through next in time-box order.
                        if (previousRow != null) {
                            previousRow.next = rowHead;
                        }
                        timeBoxes = timeBoxes.next;
                        previousRow = rowHead;
                    }
                    // The date boxes stay in the list: rows go after them when the date comes
                    // first, and before them otherwise.
                    if (dateFirst) {
                        TimeBox c = result;
                        while (c.next != null) {
                            c = c.next;
                        }
                        c.next = firstRow;
                    } else {
                        previousRow.next = result;
                        result = firstRow;
                    }
                }
                // Adjustment pass over this node's boxes, skipping consumed date boxes. merge
                // accumulates flags across the boxes and is not reset, so a relative bit from an
                // earlier box also applies to later ones unless a later box clears it.
                if (result != null) {
                    TimeBox d = result;
                    int merge = 0;
                    while (d != null) {
                        int boxFlags = d.flags;
                        if ((boxFlags & 0x80000000) != 0) {
                            d = d.next;
                            continue;
                        }
                        merge |= boxFlags;
                        // A newer day shift clears the other day shifts and all weekday bits; a
                        // weekday box clears the rest of the low byte, including an earlier 0x80,
                        // so merge 0x84 followed by a box with 0x10 leaves weekday 0x10 alone.
                        if ((boxFlags & 0x800) != 0) {
                            merge &= ~0x70ff;
                        } else if ((boxFlags & 0x1000) != 0) {
                            merge &= ~0x68ff;
                        } else if ((boxFlags & 0x2000) != 0) {
                            merge &= ~0x58ff;
                        } else if ((boxFlags & 0x4000) != 0) {
                            merge &= ~0x38ff;
                        } else if ((boxFlags & 0x7f) != 0) {
                            merge &= ~(boxFlags & 0xff ^ 0xff);
                        }
                        // The newest of the hour settings 0x100, 0x200 and 0x400 wins.
                        if ((boxFlags & 0x100) != 0) {
                            merge &= ~0x600;
                        } else if ((boxFlags & 0x200) != 0) {
                            merge &= ~0x500;
                        } else if ((boxFlags & 0x400) != 0) {
                            merge &= ~0x300;
                        }
                        // Only when no day is written does a relative day apply: +1, +2 or +3
                        // days, or the weekday.
                        if ((0x4000000 & merge) == 0) {
                            Calendar cal = calendar;
                            cal.setTimeInMillis(d.time);
                            Date env = cal.getTime();
                            if ((merge & 0x1000) != 0) {
                                cal.add(Calendar.DAY_OF_MONTH, 1);
                                env = cal.getTime();
                            } else if ((merge & 0x2000) != 0) {
                                cal.add(Calendar.DAY_OF_MONTH, 2);
                                env = cal.getTime();
                            } else if ((merge & 0x4000) != 0) {
                                cal.add(Calendar.DAY_OF_MONTH, 3);
                                env = cal.getTime();
                            } else {
                                // A single weekday bit maps to day 1 to 7; more than one bit gives
                                // 0.
                                int weekdayBits = merge & 0x7f;
                                if (weekdayBits != 0) {
                                    int targetDay;
                                    switch (weekdayBits) {
                                        case 1:
                                            targetDay = 1;
                                            break;
                                        case 2:
                                            targetDay = 2;
                                            break;
                                        case 4:
                                            targetDay = 3;
                                            break;
                                        case 8:
                                            targetDay = 4;
                                            break;
                                        case 16:
                                            targetDay = 5;
                                            break;
                                        case 32:
                                            targetDay = 6;
                                            break;
                                        case 64:
                                            targetDay = 7;
                                            break;
                                        default:
                                            targetDay = 0;
                                            break;
                                    }
                                    // Monday is 1 and Sunday is 7
                                    int today = cal.get(Calendar.DAY_OF_WEEK) - 1;
                                    if (today == 0) {
                                        today = 7;
                                    }
                                    // With a Wednesday base (3) and Friday target (5) this adds 2
                                    // days; with 0x80 it adds 7 - 3 + 5 = 9, the Friday of the
                                    // following week. Without 0x80, a target earlier in the week
                                    // lands before the base day.
                                    if ((merge & 0x80) != 0) {
                                        cal.add(Calendar.DAY_OF_MONTH, 7 - today + targetDay);
                                    } else {
                                        cal.add(Calendar.DAY_OF_MONTH, targetDay - today);
                                    }
                                    env = cal.getTime();
                                }
                            }
                            d.time = env.getTime();
                        } else if ((0x8000000 & merge) == 0) {
                            if ((0x8000 & merge) != 0) {
                                Calendar cal = calendar;
                                cal.setTimeInMillis(d.time);
                                cal.add(Calendar.MONTH, 1);
                                d.time = cal.getTimeInMillis();
                            }
                        } else if ((0x10000000 & merge) == 0) {
                            int years;
                            if ((0x10000 & merge) != 0) {
                                years = 1;
                            } else if ((0x20000 & merge) != 0) {
                                years = 2;
                            } else {
                                years = 0;
                            }
                            if (years > 0) {
                                Calendar cal = calendar;
                                cal.setTimeInMillis(d.time);
                                cal.add(Calendar.YEAR, years);
                                d.time = cal.getTimeInMillis();
                            }
                        }
                        // For this box and its siblings: with no written time, an hour setting
                        // replaces the hour with 8, 14 or 12, but only when exactly one is set;
                        // with a written time, 0x200 or 0x400 moves an hour before 12 into the
                        // afternoon, so 3:00 becomes 15:00.
                        TimeBox c = d;
                        do {
                            if ((0x2000000 & merge) == 0) {
                                int period = merge & 0x700;
                                if (period != 0) {
                                    Calendar cal = calendar;
                                    cal.setTimeInMillis(c.time);
                                    if (period == 256) {
                                        cal.set(Calendar.HOUR_OF_DAY, 8);
                                    } else if (period == 512) {
                                        cal.set(Calendar.HOUR_OF_DAY, 14);
                                    } else if (period == 1024) {
                                        cal.set(Calendar.HOUR_OF_DAY, 12);
                                    }
                                    c.time = cal.getTimeInMillis();
                                }
                            } else if ((merge & 0x600) != 0) {
                                Calendar cal = calendar;
                                cal.setTimeInMillis(c.time);
                                if (cal.get(Calendar.HOUR_OF_DAY) < 12) {
                                    cal.add(Calendar.HOUR_OF_DAY, 12);
                                    c.time = cal.getTimeInMillis();
                                }
                            }
                            c = c.sibling;
                        } while (c != null);
                        d = d.next;
                    }
                    // Append this node's boxes to the overall list and move tail to its end.
                    if (head == null) {
                        head = result;
                    }
                    if (tail == null) {
                        tail = result;
                    } else {
                        tail.next = result;
                    }
                    while (tail.next != null) {
                        tail = tail.next;
                    }
                }
            }

            // drop boxes that were merged into a combined one
            TimeBox a = head;
            TimeBox e = a;
            // a is the last kept box and e the head; a consumed box at the head moves e past it,
            // and anywhere else it is unlinked after a.
            for (TimeBox box = head; box != null && a != null; box = box.next) {
                if ((box.flags & 0x80000000) != 0) {
                    if (e == box) {
                        a = box.next;
                        e = a;
                    } else {
                        a.next = box.next;
                    }
                } else {
                    a = box;
                }
            }
            return e;
        }

        /**
         * True when the node's digits are cut from a longer digit run: it ends in a digit and the
         * next source character is a digit, or it starts with a digit right after another digit.
         * In "12345", node [1,3) "23" is followed by '4', so true. The ternary binds looser than
         * ||, so its part is false whenever the node ends in a non-digit or at the text end.
         */
        public final boolean isNumericContext() {
            int end = this.end;
            String src = source;
            return (end > 0 && !isAsciiDigit(src.charAt(end - 1)) || this.end >= src.length()
                    ? false : isAsciiDigit(src.charAt(this.end))) || isMidNumber();
        }

        /**
         * True only when both spans are non-empty and touch exactly, with no gap and no shared
         * character: the summed lengths equal the covered width. [0,2) and [2,5) give 2 + 3 = 5,
         * true; [0,2) and [3,5) give 4 against 5, false. Null or the sentinel gives false.
         */
        public final boolean isAdjacentTo(TimeNode n) {
            if (n == null || isEmpty() || n.isEmpty()) {
                return false;
            }
            int s1 = this.start, e1 = this.end, s2 = n.start, e2 = n.end;
            if (e1 > s1 && e2 > s2) {
                return e2 - s2 + (e1 - s1) == Math.max(e1, e2) - Math.min(s1, s2);
            }
            return false;
        }

        // true when the longest run of digits has one or two digits
        public final boolean hasShortNumber() {
            String txt = text;
            int len = txt.length();
            // "2023-5" has runs of 4 and 1, so false; "12:30" has a longest run of 2, so true;
            // text with no digits gives false.
            int max = 0, val = 0;
            for (int i = 0; i < len; i++) {
                if (isAsciiDigit(txt.charAt(i))) {
                    val++;
                } else {
                    max = Math.max(max, val);
                    val = 0;
                }
            }
            max = Math.max(max, val);
            return max > 0 && max <= 2;
        }

        /**
         * Node types that the passes treat as dates and that toTimeBox reads with the y/M/d
         * letters, except 769, which is a list.
         */
        public final boolean isCompound() {
            int t = type;
            return t == 514 || t == 513 || t == 7 || t == 8 || t == 3 || t == 769;
        }

        /**
         * Type 0 marks the sentinel head; empty nodes never count as adjacent, overlapping or
         * separated.
         */
        public final boolean isEmpty() {
            return type == 0;
        }

        /**
         * True when the node starts with a digit that directly follows another digit; a node at
         * position 0 gives false.
         */
        public final boolean isMidNumber() {
            String src = this.source;
            if (!isAsciiDigit(src.charAt(start))) {
                return false;
            }
            if (start - 1 >= 0) {
                return isAsciiDigit(src.charAt(start - 1));
            }
            return false;
        }

        /**
         * True when both spans are non-empty and share at least one character: the summed lengths
         * exceed the covered width, e.g. [0,4) and [3,6) give 7 against 6.
         */
        public final boolean isSeparatorWith(TimeNode n) {
            if (n == null || isEmpty() || n.isEmpty()) {
                return false;
            }
            int s1 = this.start, e1 = this.end, s2 = n.start, e2 = n.end;
            if (e1 > s1 && e2 > s2) {
                return e2 - s2 + (e1 - s1) > Math.max(e1, e2) - Math.min(s1, s2);
            }
            return false;
        }

        /**
         * Node types that the passes treat as times and that toTimeBox reads with the H/m/s
         * letters, except 768, which is a list.
         */
        public final boolean isSeparator() {
            int t = type;
            return t == 515 || t == 516 || t == 9 || t == 10 || t == 4 || t == 519 || t == 768;
        }

        /**
         * Descends through list and joined wrappers to their first child, then converts that node,
         * and when all is true every node after it, into TimeBoxes linked by next. It returns the
         * first box, which is null when the first node gave none and all is false.
         */
        public final TimeBox toTimeBox(long baseTs, boolean all) {
            TimeNode node;
            for (node = this; node != null && (node.flags & 0x60000000) != 0; node = node.child) {
            }
            // A wrapper without a child is reported as an IllegalStateException, which
            // parseTimeBox logs.
            if (node == null) {
                throw new IllegalStateException("Element is NUll, cannot convert to TimeBox!!");
            }
            // reclaim is the last box built so far and box the first.
            TimeBox reclaim = null;
            TimeBox box = null;
            do {
                int nodeFlags = node.flags;
                parse:
                {
                    Date d;
                    String date;
                    // Nodes with month, day or time-of-day bits are parsed with a pattern built
                    // from their own text.
                    if ((0xe000000 & nodeFlags) != 0) {
                        build:
                        {
                            char[] units;
                            int pos;
                            if (node.isCompound() && node.type != 769) {
                                units = dateUnits;
                                int f1 = node.flags;
                                // For dates, the highest unit flag picks the first letter: the
                                // year flag starts at y, month at M, day at d; a date with none of
                                // these is reported as an IllegalStateException.
                                if ((f1 & 0x10000000) == 0) {
                                    if ((f1 & 0x8000000) != 0) {
                                        pos = 1;
                                    } else {
                                        if ((f1 & 0x4000000) == 0) {
                                            String message = StringUtil.builderOf("Illegal flag:",
                                                    Integer.toBinaryString(node.flags), " text:")
                                                    .append(node.source).toString();
                                            throw new IllegalStateException(message);
                                        }
                                        pos = 2;
                                    }
                                } else {
                                    pos = 0;
                                }
                            } else {
                                // Only time types other than the 768 list get a time pattern; any
                                // other node yields no pattern, and the whole call returns null,
                                // dropping boxes already built in it.
                                if (!node.isSeparator() || node.type == 768) {
                                    date = null;
                                    break build;
                                }
                                units = timeUnits;
                                pos = 0;
                            }
                            // replace each digit run by the pattern letter of its unit
                            int n = node.text.length();
                            StringBuilder b1 = new StringBuilder(n);
                            int k;
                            // Each digit becomes the current letter, a non-digit after a run is
                            // copied and moves on to the next unit, and once the letters run out
                            // the rest is copied unchanged: "8:30" with time letters gives "H:mm",
                            // and "5/20" starting at M gives "M/dd".
                            for (k = 0; k < n && pos < units.length; k++) {
                                char ch = node.text.charAt(k);
                                if (isAsciiDigit(ch)) {
                                    b1.append(units[pos]);
                                    while (++k < n) {
                                        char following = node.text.charAt(k);
                                        if (!isAsciiDigit(following)) {
                                            b1.append(following);
                                            pos++;
                                            break;
                                        }
                                        b1.append(units[pos]);
                                    }
                                } else {
                                    b1.append(ch);
                                }
                            }
                            for (; k < n; k++) {
                                b1.append(node.text.charAt(k));
                            }
                            date = b1.toString();
                        }
                        if (date == null) {
                            return null;
                        }
                        // The pattern parses the node's own text in the Shanghai zone; fields
                        // missing from the pattern take the epoch's values, which the blocks below
                        // replace.
                        DateFormat format = new SimpleDateFormat(date, Locale.CHINESE);
                        format.setTimeZone(shanghaiZone);
                        try {
                            d = format.parse(node.text);
                        } catch (ParseException e) {
                            Logger2.forTag("TedDateTimes").error("toTimeBox error:" + e);
                            break parse;
                        }
                        // Missing fields come from the previous box of this call, or from the base
                        // time for the first, so in a list a later item that gives only a day
                        // inherits the earlier item's month and year.
                        calendar.setTimeInMillis(reclaim != null ? reclaim.time : baseTs);
                    } else if ((nodeFlags & 0x78ff) != 0) {
                        date = StringUtil.concat(node.text, "}");
                        calendar.setTimeInMillis(baseTs);
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        d = calendar.getTime();
                    } else {
                        d = null;
                        date = null;
                    }
                    if (d != null) {
                        int f1 = node.flags;
                        // With a day but no month, month and year come from the calendar. With
                        // month and day but no year, the year comes from the calendar, and the
                        // date moves one year ahead only when the base time is in that year, past
                        // the date's month, and the date one year later less a day is still before
                        // the base time.
                        if ((0xc000000 & f1) != 0) {
                            if ((0x8000000 & f1) == 0) {
                                int m = calendar.get(Calendar.MONTH);
                                int y = calendar.get(Calendar.YEAR);
                                calendar.setTime(d);
                                calendar.set(Calendar.MONTH, m);
                                calendar.set(Calendar.YEAR, y);
                                d = calendar.getTime();
                            } else if ((f1 & 0x10000000) == 0) {
                                int y = calendar.get(Calendar.YEAR);
                                calendar.setTime(d);
                                calendar.set(Calendar.YEAR, y);
                                d = calendar.getTime();
                                int m = calendar.get(Calendar.MONTH);
                                calendar.setTimeInMillis(baseTs);
                                int baseYear = calendar.get(Calendar.YEAR);
                                int baseMonth = calendar.get(Calendar.MONTH);
                                if (baseYear == y && baseMonth > m) {
                                    Date g = calendar.getTime();
                                    calendar.setTime(d);
                                    calendar.add(Calendar.YEAR, 1);
                                    calendar.add(Calendar.MONTH, 0);
                                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                                    if (calendar.getTime().before(g)) {
                                        calendar.setTime(d);
                                        calendar.add(Calendar.YEAR, 1);
                                        d = calendar.getTime();
                                    }
                                }
                            }
                        } else if ((f1 & 0x2000000) != 0) {
                            int year = calendar.get(Calendar.YEAR);
                            int mon = calendar.get(Calendar.MONTH);
                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                            calendar.setTime(d);
                            calendar.set(Calendar.YEAR, year);
                            calendar.set(Calendar.MONTH, mon);
                            calendar.set(Calendar.DAY_OF_MONTH, day);
                            d = calendar.getTime();
                        }
                        TimeBox cur = new TimeBox(node.text, date, this.source,
                                node.start, node.end, d.getTime());
                        // The box keeps the leaf's flags so that resolveTimeBox can read its
                        // relative bits.
                        cur.flags = node.flags;
                        if (box == null) {
                            box = cur;
                        }
                        if (reclaim != null) {
                            reclaim.next = cur;
                        }
                        reclaim = cur;
                    }
                }
                // With all false only the first node is converted, whether or not it produced a
                // box.
                if (!all) {
                    return box;
                }
                node = node.next;
            } while (node != null);
            return box;
        }

        /**
         * Plain nodes print their text and the sentinel prints "Empty"; a node with children
         * prints the texts of all its leaf descendants in order, joined by '|'. A stack replaces
         * recursion: a node with children is pushed while its child list is walked, and popping
         * this node ends the walk, so its own next is not visited.
         */
        @Override
        public final String toString() {
            if (isEmpty()) {
                return "Empty";
            }
            if (child == null) {
                return text;
            }
            Stack<TimeNode> stack = new Stack<>();
            StringBuilder sb = new StringBuilder();
            TimeNode node = this;
            while (node != null || !stack.isEmpty()) {
                if (node != null) {
                    if (node.child != null) {
                        stack.push(node);
                        node = node.child;
                    } else {
                        sb.append(node.text);
                        sb.append('|');
                        node = node.next;
                    }
                } else {
                    node = stack.pop();
                    if (node == this) {
                        break;
                    }
                    node = node.next;
                }
            }
            // Drop the trailing '|'.
            if (sb.length() > 0) {
                sb.setLength(sb.length() - 1);
            }
            return sb.toString();
        }
    }
}
