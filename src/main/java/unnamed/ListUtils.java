package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Copies and read-only views of lists for adapters.
 */
public final class ListUtils {

    /** A new mutable list with the same elements, so the source stays unchanged. */
    public static <T> ArrayList<T> mutableCopy(List<? extends T> source) {
        return source == null ? new ArrayList<>() : new ArrayList<>(source);
    }

    /** A read-only view of the list. */
    public static <T> List<T> readOnly(List<T> list) {
        return Collections.unmodifiableList(list);
    }
}
