package unnamed;

import java.util.ArrayList;

/**
 * One field of a recognition result: its key and its values, the first of which is shown.
 */
public final class ResultValue {
    public final String key;
    public final ArrayList<String> values = new ArrayList<>(1);

    public ResultValue(String key) {
        this.key = key;
    }

    public static ResultValue of(String key, String value) {
        ResultValue result = new ResultValue(key);
        result.values.add(value);
        return result;
    }

    @Override
    public String toString() {
        return key + "=" + values;
    }
}
