/*
 * Reads a space-separated format file and a tab-separated data file from a StreamSource into one
 * of two in-memory layouts. The constructor first checks the comma-separated levels in the format
 * file's third field against the data file's line count to choose the old or new model. It then
 * loads the format file into an AddressAcModel and, only if that load succeeds, parses the data
 * rows. Old-model rows are grouped into runs of consecutive condition ids; new-model rows go into
 * a map keyed by id. Each stream is opened twice and closed after use, so the source must return a
 * fresh stream on every call.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ModelLoader2 {
    /** 新旧模型区分 */
    public boolean newModel = true;

    /**
     * Set to a new AddressAcModel on every construction. When its load returns false, it is the
     * only field filled in, and loaded stays false.
     */
    public AddressAcModel formatChecker = null;

    /**
     * Old model only. Holds one two-element list per run of consecutive ids: the index of the
     * run's first four-column row, then that row's condition id.
     */
    public ArrayList lineGroups = null;

    /**
     * Old model only. Parallel to lineGroups; each inner list holds the RequestOptions of that
     * run's rows that are not all "^".
     */
    public ArrayList entryGroups = null;

    /**
     * New model only. Maps each condition id to its RequestOptions; a later row with the same id
     * replaces the earlier one.
     */
    public HashMap entriesById = null;

    /**
     * Becomes true only after the data stream has been read to the end without an exception.
     */
    public boolean loaded = false;

    public interface StreamSource {
        InputStream openFormatStream() throws FileNotFoundException;
        InputStream openDataStream() throws FileNotFoundException;
    }

    public ModelLoader2(StreamSource source) throws IOException {
        boolean isNewModel;
        // The labelled block lets an unparsable or out-of-range level jump straight out with the
        // new model chosen, skipping the zero-level rule at the end.
        checkLevels:
        {
            boolean hasZeroLevel = false;
            try (LineNumberReader reader = new LineNumberReader(
                    new InputStreamReader(source.openDataStream())
            )) {
                // Skipping to the end of the data stream makes getLineNumber report how many lines
                // were read. That count is the upper bound a level may reach.
                reader.skip(Long.MAX_VALUE);
                int lineCount = reader.getLineNumber();

                try (BufferedReader formatReader = new BufferedReader(
                        new InputStreamReader(source.openFormatStream())
                )) {
                    String line;
                    while ((line = formatReader.readLine()) != null) {
                        String[] parts = line.split(" ");
                        // Only format lines with exactly four space-separated fields are checked;
                        // all other lines are ignored.
                        if (parts.length != 4) {
                            continue;
                        }
                        // 层级无法解析或超出数据行数时按新模型处理
                        String[] levels = parts[2].split(",");
                        for (String level : levels) {
                            int n;
                            try {
                                n = Integer.parseInt(level.trim());
                            } catch (Exception e) {
                                isNewModel = true;
                                break checkLevels;
                            }
                            // Example: levels "0,3" with 5 data lines mark a zero level and pass
                            // the range check, so the file counts as the old model. A level of 7
                            // or -1 ends the scan as the new model, even after a zero was seen.
                            if (n == 0) {
                                hasZeroLevel = true;
                            }
                            if (n < 0 || n > lineCount) {
                                isNewModel = true;
                                break checkLevels;
                            }
                        }
                    }
                }
            }
            // 含有0层级的为旧模型
            isNewModel = !hasZeroLevel;
        }
        newModel = isNewModel;


        formatChecker = new AddressAcModel();
        // Old model: rows whose ids follow on by one share a group.
        if (!newModel) {
            // If the format load fails, the constructor returns early, leaving lineGroups and
            // entryGroups null and loaded false.
            if (!formatChecker.load(source.openFormatStream())) {
                return;
            }

            lineGroups = new ArrayList();
            entryGroups = new ArrayList();

            try {
                // With this start value, the first increment yields Integer.MIN_VALUE + 2, so the
                // first row opens a group unless its id is exactly that value. Example: ids 5, 6,
                // 7, 10 give two groups, one starting at id 5 and one at id 10.
                int prevId = Integer.MIN_VALUE + 1;
                int lineIndex = -1;
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(source.openDataStream())
                )) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        String[] columns = line.split("\t");
                        if (columns.length != 4) {
                            continue;
                        }
                        // This counts every four-column row, including rows whose id fails to
                        // parse just below, so stored indexes match positions among four-column
                        // rows.
                        lineIndex++;

                        int conditionId;
                        try {
                            conditionId = Integer.parseInt(columns[3].trim());
                        } catch (Exception e) {
                            // A row with an unparsable id is skipped without changing prevId.
                            continue;
                        }

                        // 编号不连续时开始新的分组
                        if (++prevId != conditionId) {
                            // A gap in the ids opens a new run. lineGroups and entryGroups each
                            // grow by one, keeping them the same length.
                            lineGroups.add(new ArrayList());
                            ((List<Integer>) lineGroups.get(lineGroups.size() - 1)).add(lineIndex);
                            ((List<Integer>) lineGroups.get(lineGroups.size() - 1)).add(conditionId);
                            entryGroups.add(new ArrayList());
                        }

                        // A row of three "^" still advances prevId and may open a group, but adds
                        // no entry, so a group in entryGroups can be empty.
                        if (!("^".equals(columns[0]) && "^".equals(columns[1]) && "^".equals(columns[2]))) {
                            RequestOptions parsed = new RequestOptions();
                            parsed.id = conditionId;
                            // "^" marks an absent value and becomes null.
                            parsed.token = columns[0].equals("^") ? null : columns[0];
                            parsed.path = columns[1].equals("^") ? null : columns[1];
                            parsed.host = columns[2].equals("^") ? null : columns[2];
                            ((List<RequestOptions>) entryGroups.get(entryGroups.size() - 1)).add(parsed);
                        }
                        // Re-anchors the run on this id after a gap, so the next row continues
                        // from it.
                        prevId = conditionId;
                    }
                    loaded = true;
                }
            } catch (Exception | OutOfMemoryError e) {
                // Logs the failure and rethrows, so the constructor throws and no loader is
                // returned.
                Logger2.LogBuilder logger = Logger2.forTag("TedStandardParser");
                Logger2.logError("initOldModel error:", e.getMessage(), logger);
                throw e;
            }
        } else {
            if (!formatChecker.load(source.openFormatStream())) {
                return;
            }

            // New model: rows are stored by id with no grouping.
            entriesById = new HashMap();

            try {
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(source.openDataStream())
                )) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        String[] columns = line.split("\t");
                        if (columns.length != 4) {
                            continue;
                        }

                        // Rows of three "^" carry no values and are skipped entirely.
                        if ("^".equals(columns[0]) && "^".equals(columns[1]) && "^".equals(columns[2])) {
                            continue;
                        }

                        RequestOptions parsed = new RequestOptions();
                        parsed.token = columns[0].equals("^") ? null : columns[0];
                        parsed.path = columns[1].equals("^") ? null : columns[1];
                        parsed.host = columns[2].equals("^") ? null : columns[2];

                        int conditionId;
                        try {
                            conditionId = Integer.parseInt(columns[3].trim());
                            // If the id fails to parse, the row is logged and dropped but the read
                            // continues; a repeated id overwrites the earlier entry.
                            entriesById.put(conditionId, parsed);
                        } catch (Exception e) {
                            Logger2.forTag("TedStandardParser")
                                    .error("initNewModel error:" + e.getMessage());
                        }
                    }
                    loaded = true;
                }
            } catch (Exception | OutOfMemoryError e) {
                Logger2.LogBuilder logger = Logger2.forTag("TedStandardParser");
                Logger2.logError("initNewModel error:", e.getMessage(), logger);
                throw e;
            }
        }
    }
}
