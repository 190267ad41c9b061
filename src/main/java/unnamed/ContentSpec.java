package unnamed;

import java.util.Collections;
import java.util.List;

public final class ContentSpec {
    /**
     * Shared empty instance with blank strings and immutable empty lists, so its lists must not be
     * modified.
     */
    public static final ContentSpec EMPTY = new ContentSpec("", "", Collections.emptyList(), Collections.emptyList());
    public final String title;
    public final String summary;
    public final List<String> tags;
    public final List<String> categories;

    public ContentSpec(String title, String summary, List<String> tags, List<String> categories) {
        this.title = title;
        this.summary = summary;
        this.tags = tags;
        this.categories = categories;
    }
}
