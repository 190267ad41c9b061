package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the extra map the host's doExAction takes.
 */
public final class MapUtils {
    /**
     * A map's entries are copied with their keys as text; any other value is put under "view".
     * Null gives an empty map.
     */
    public static HashMap<String, Object> toMap(Object data) {
        HashMap<String, Object> map = new HashMap<>();
        if (data instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
                map.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (data != null) {
            map.put("view", data);
        }
        return map;
    }
}
