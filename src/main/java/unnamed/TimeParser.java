package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the time part of a card value ("8:30", "08：30", "下午3点30分", "20点") into "HH:mm".
 * Text that holds no time is returned as it is.
 */
public final class TimeParser {
    public static final Pattern CLOCK = Pattern.compile("(上午|中午|下午|傍晚|晚上|凌晨|早上)?\\s*(\\d{1,2})\\s*[:：点时]\\s*(\\d{1,2})?\\s*分?");

    public static String parse(String text) {
        if (text == null) {
            return null;
        }
        String value = text.trim();
        Matcher matcher = CLOCK.matcher(value);
        if (!matcher.find()) {
            return value;
        }
        int hour = Integer.parseInt(matcher.group(2));
        int minute = matcher.group(3) == null ? 0 : Integer.parseInt(matcher.group(3));
        String period = matcher.group(1);
        if (period != null && hour < 12 && ("下午".equals(period) || "傍晚".equals(period) || "晚上".equals(period))) {
            hour += 12;
        }
        if (hour > 24 || minute > 59) {
            return value;
        }
        return String.format(java.util.Locale.ROOT, "%02d:%02d", hour, minute);
    }
}
