// Stand-in for the host messaging app's link gatherer (the plug-in calls it by reflection inside the host).
package com.hihonor.mms.util;

import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;
import java.util.List;

public final class CommonGatherLinks {
    private CommonGatherLinks() {
    }

    /** One span the host puts on a message text: [start, end) and the span object. */
    public static final class TextSpan {
        public final int start;
        public final int end;
        public final Object span;

        TextSpan(int start, int end, Object span) {
            this.start = start;
            this.end = end;
            this.span = span;
        }
    }

    /**
     * Builds the spans of a message text. Each array starts with its entry count; option 8 entries are
     * (start, inclusive end) pairs of addresses, option 16 entries are (kind, start, inclusive end) triples
     * of times. Ranges outside the text are skipped.
     */
    public static List<TextSpan> getTextSpans(int[] option8, int[] option16, int[] option32, CharSequence text,
            long time) {
        List<TextSpan> spans = new ArrayList<>();
        int length = text == null ? 0 : text.length();
        if (option8 != null && option8.length > 0) {
            for (int i = 0, at = 1; i < option8[0] && at + 1 < option8.length; i++, at += 2) {
                add(spans, option8[at], option8[at + 1] + 1, length, text, true);
            }
        }
        if (option16 != null && option16.length > 0) {
            for (int i = 0, at = 1; i < option16[0] && at + 2 < option16.length; i++, at += 3) {
                add(spans, option16[at + 1], option16[at + 2] + 1, length, text, false);
            }
        }
        return spans.isEmpty() ? null : spans;
    }

    private static void add(List<TextSpan> spans, int start, int end, int length, CharSequence text, boolean address) {
        if (start < 0 || end > length || start >= end) {
            return;
        }
        Object span = address ? new URLSpan(text.subSequence(start, end).toString()) : new UnderlineSpan();
        spans.add(new TextSpan(start, end, span));
    }
}
