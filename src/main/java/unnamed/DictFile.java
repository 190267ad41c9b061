package unnamed;

import java.util.List;

/**
 * A dictionary file of rule words: entries named by RuleName with their words (allRule).
 */
public final class DictFile {
    public List<DictEntry> entries;

    public static final class DictEntry {
        public String key;
        public List<String> values;
    }
}
