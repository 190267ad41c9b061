package unnamed;

import java.util.List;

/**
 * Receives the keywords a trie search finds.
 */
public final class MatchCollector {
    public final List<String> matches;

    public MatchCollector(List<String> matches) {
        this.matches = matches;
    }
}
