package unnamed;

import com.calrorix.sms.model.TedModelObserver;
import com.calrorix.sms.model.TedModelResolver;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The number SDK's black list: the patch file num_black_list.dat, registered with the patch
 * resolver and read again whenever an update replaces it. Each line is "id,number" or
 * "id,number,sign" ('#' starts a comment); a number lookup sends the id of the entry its sender
 * matches as blackid (ChannelLoader). An entry with a sign matches only messages that carry that
 * content sign.
 */
public final class NumberBlackList implements TedModelObserver {
    public final TedModelResolver resolver;
    public final int fileId;
    /** Normalized number to its entries. */
    public volatile Map<String, List<String[]>> entries = Collections.emptyMap();

    public NumberBlackList(TedModelResolver resolver) {
        this.resolver = resolver;
        this.fileId = resolver.registerFile("TedNumberBlack", "num_black_list.dat", true);
        resolver.addModelObserver(fileId, this);
        load();
    }

    @Override
    public boolean onModelChanged() {
        return load();
    }

    private boolean load() {
        HashMap<String, List<String[]>> map = new HashMap<>();
        try (InputStream in = resolver.getLatestStream(fileId);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split(",", 3);
                if (parts.length < 2 || parts[0].trim().isEmpty() || parts[1].trim().isEmpty()) {
                    continue;
                }
                String sign = parts.length > 2 ? parts[2].trim() : "";
                map.computeIfAbsent(LogSanitizer.normalizeNumber(parts[1].trim()), k -> new ArrayList<>())
                        .add(new String[]{parts[0].trim(), sign});
            }
        } catch (Throwable e) {
            Logger2.of("TedNumberBlackHelper").info("number black list not loaded:" + e);
            return false;
        }
        entries = map;
        Logger2.of("TedNumberBlackHelper").info("number black list size:" + map.size());
        return true;
    }

    /** The id of the entry that the sender and its content signs match, or null. */
    public String findBlackId(String number, String[] contentSigns) {
        if (number == null) {
            return null;
        }
        List<String[]> list = entries.get(LogSanitizer.normalizeNumber(number));
        if (list == null) {
            return null;
        }
        for (String[] entry : list) {
            if (entry[1].isEmpty()) {
                return entry[0];
            }
            if (contentSigns != null) {
                for (String sign : contentSigns) {
                    if (entry[1].equals(sign)) {
                        return entry[0];
                    }
                }
            }
        }
        return null;
    }
}
