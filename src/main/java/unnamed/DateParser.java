package unnamed;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the time fields of a calendar action: epoch milliseconds, or a date with or without a
 * time of day in China time (a bare date is midnight there, 16:00 UTC). Empty or unreadable text
 * gives -1.
 */
public final class DateParser {
    private static final String[] PATTERNS = {
        "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm",
        "yyyy/MM/dd", "yyyyMMddHHmmss", "yyyyMMdd"
    };

    private DateParser() {
    }

    public static long parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return -1L;
        }
        String value = text.trim();
        // Ten or more digits are an epoch time in milliseconds (a 10-digit value in seconds).
        if (value.matches("\\d{10,13}")) {
            long number = Long.parseLong(value);
            return value.length() == 10 ? number * 1000L : number;
        }
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(value, position);
            // The whole text must be read, so "2024-05-01 10:00" does not stop at the date.
            if (date != null && position.getIndex() == value.length()) {
                return date.getTime();
            }
        }
        return -1L;
    }
}
