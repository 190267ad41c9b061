package unnamed;

import com.calrorix.sms.model.TedModelObserver;
import com.calrorix.sms.model.TedModelResolver;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Senders that never get a card. The list is the patch file card_black_list.dat (one number per
 * line, '#' starts a comment), registered with the patch resolver and read again whenever an
 * update replaces it.
 */
public final class CardBlackList implements TedModelObserver {
    public final TedModelResolver resolver;
    public final int fileId;
    public volatile Set<String> numbers = Collections.emptySet();

    public CardBlackList(TedModelResolver resolver) {
        this.resolver = resolver;
        this.fileId = resolver.registerFile("TedCardBlack", "card_black_list.dat", true);
        resolver.addModelObserver(fileId, this);
        load();
    }

    @Override
    public boolean onModelChanged() {
        return load();
    }

    private boolean load() {
        HashSet<String> set = new HashSet<>();
        try (InputStream in = resolver.getLatestStream(fileId);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    set.add(LogSanitizer.normalizeNumber(line));
                }
            }
        } catch (Throwable e) {
            Logger2.of("CardBlackList").info("card black list not loaded:" + e);
            return false;
        }
        numbers = set;
        Logger2.of("CardBlackList").info("card black list size:" + set.size());
        return true;
    }
}
