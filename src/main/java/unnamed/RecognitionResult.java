package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a recognition found: the category of the message, the kind (name, type code) and its
 * fields. value is the main field, shown as the card subtitle; extra is the second code from a
 * composed notice.
 */
public final class RecognitionResult {
    public String category;
    public String type;
    public String name;
    public String label;
    public boolean matched;
    public Map<String, ResultValue> fields = new LinkedHashMap<>();
    public ResultValue value;
    public String extra;

    @Override
    public String toString() {
        return "category:" + category + " type:" + type + " name:" + name + " matched:" + matched + " fields:" + fields;
    }
}
