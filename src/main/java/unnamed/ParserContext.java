package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Ties the extract rules to the classifier records of the marmot file. state maps each record id
 * to the names of the rules classified under it.
 */
public final class ParserContext {
    public Object state;

    /**
     * Classifies a rule under the record, reading the record from the file bytes. A rule that
     * the record's extract config does not name is reported with code 2.
     */
    public void classifyBytes(ResourceStore session, int recordId, String ruleName, byte[] data, ResultCallback3 callback) {
        ContentFile content = new ContentFile();
        content.data = data;
        content.hasArray = true;
        classifyInto(this, session, recordId, ruleName, content, callback);
    }

    /**
     * As classifyBytes, reading the record's strings from the mapped buffer.
     */
    public static void classifyBuffer(ResourceStore session, int recordId, String ruleName, ContentFile content, ResultCallback3 callback) {
        classifyInto(null, session, recordId, ruleName, content, callback);
    }

    public static void classifyInto(ParserContext target, ResourceStore session, int recordId, String ruleName, ContentFile content, ResultCallback3 callback) {
        String config;
        try {
            config = ((RecordLayout) session.secondary).strings.readStringAt(content, recordId);
        } catch (Exception e) {
            callback.onResult(1, "read extractor config error:" + e);
            return;
        }
        if (!config.contains(ruleName)) {
            callback.onResult(2, "extractor not in config");
            return;
        }
        if (target != null) {
            synchronized (target) {
                if (target.state == null) {
                    target.state = new HashMap<Integer, ArrayList<String>>();
                }
                HashMap<Integer, ArrayList<String>> byRecord = (HashMap<Integer, ArrayList<String>>) target.state;
                ArrayList<String> names = byRecord.get(recordId);
                if (names == null) {
                    names = new ArrayList<>();
                    byRecord.put(recordId, names);
                }
                names.add(ruleName);
            }
        }
    }
}
