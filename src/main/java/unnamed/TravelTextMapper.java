/*
 * Fixed text tables: unit strings, a balance label, keys to skip, and a thread-safe alias map.
 * normalize uses the alias map to turn ticket type aliases into standard names.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class TravelTextMapper {
    public static final String[] UNITS = {"M", "KB", "元", "条", "分钟"};
    public static final String[] BALANCE_LABELS = {"余额"};
    public static final List<String> SKIP_KEYS = Arrays.asList("0EFF76FF", "ADDRESS");
    // 票务类型别名到标准名称的映射
    public static final ConcurrentHashMap<String, String> TICKET_ALIASES = new ConcurrentHashMap<>();

    static {
        TICKET_ALIASES.put("火车多程票", "火车票");
        TICKET_ALIASES.put("飞机", "机票");
    }

    // 有映射时返回标准名称，否则原样返回
    public static String normalize(String text) {
        String mapped;
        if (text != null) {
            mapped = TICKET_ALIASES.get(text);
        } else {
            mapped = null;
        }
        // For example, 飞机 returns 机票, while null or an unmapped string is returned unchanged.
        return mapped != null ? mapped : text;
    }
}
