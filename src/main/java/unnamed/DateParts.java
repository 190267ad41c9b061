/*
 * Reads the day of month and the month of year from epoch-millisecond timestamps through a
 * Calendar built with the Chinese locale. Each call creates its own Calendar, so nothing is shared
 * between calls.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public final class DateParts {
    public final static int ZERO;
    static {
        ZERO = 0;
        Pattern.compile("(?:(\\d{4})[年\\-\\./])?(?:(1[0-2]|0?[1-9])[\\.月/\\-])?(\\d{1,2})[日]?\\s*(?:(\\d{1,2})[:：](\\d{2})(?:[:：](\\d{2}))?)?");
        Pattern.compile("(?:(1[0-2]|0?[1-9])[\\.月/\\-])?(?:(\\d{1,2})(?!\\d?[：:])[日]?)?\\s*(?:下午)?(?:(\\d{1,2})[:：](\\d{2})分?(?:[:：](\\d{2}))?)?");
        new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Pattern.compile("^((?:0?(?:1|2|3|4|5|6|7|8|9))|10|11|12)[/\\-](10|11|12|13|14|15|16|17|18|19|20|21|22|23|24|25|26|27|28|29|30|31|(?:0?(?:1|2|3|4|5|6|7|8|9)))$");
    }

    public static int getDayOfMonth(long l) {
        // Calendar.getInstance(Locale) uses the default time zone, so the same timestamp can give
        // a different day on devices set to other zones.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        java.util.Date date = new java.util.Date(l);
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    // Calendar months are zero-based, so one is added
    public static int getMonthOfYear(long l) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        java.util.Date date = new java.util.Date(l);
        calendar.setTime(date);
        // Example: a timestamp in March yields Calendar.MONTH 2, so 3 is returned.
        return calendar.get(Calendar.MONTH) + 1;
    }
}
