package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * Collects the segment trees found for one recognition. items holds every segment registered so
 * far, in arrival order; the lookups skip discarded segments.
 */
public final class ItemCollector {
    /**
     * Text order: by start, then by end, then higher level first. Segments without a position
     * (start -1) come first.
     */
    public static final Comparator<SegmentTree.Segment> ORDER = new Comparator<SegmentTree.Segment>() {
        @Override
        public int compare(SegmentTree.Segment a, SegmentTree.Segment b) {
            int result = a.start - b.start;
            if (result == 0) {
                result = a.end - b.end;
            }
            if (result == 0) {
                result = b.level - a.level;
            }
            return result;
        }
    };

    public final ArrayList<SegmentTree> trees = new ArrayList<>();
    public final ArrayList<SegmentTree.Segment> items = new ArrayList<>();

    /**
     * Adds the tree and registers its segments.
     */
    public void add(SegmentTree tree) {
        if (tree == null) {
            return;
        }
        trees.add(tree);
        registerParts(tree);
    }

    /**
     * Registers every segment of the tree: the pairs chained by next, each with its columns
     * (nextGroup) and their repeated rows (nextSibling).
     */
    public void registerParts(SegmentTree tree) {
        if (tree == null) {
            return;
        }
        IdentityHashMap<SegmentTree.Segment, Boolean> known = new IdentityHashMap<>();
        for (SegmentTree.Segment item : items) {
            known.put(item, Boolean.TRUE);
        }
        collect(tree.root, items, known);
    }

    public static void collect(SegmentTree.Segment root, List<SegmentTree.Segment> out, IdentityHashMap<SegmentTree.Segment, Boolean> known) {
        for (SegmentTree.Segment head = root; head != null; head = head.next) {
            for (SegmentTree.Segment column = head; column != null; column = column.nextGroup) {
                for (SegmentTree.Segment row = column; row != null; row = row.nextSibling) {
                    if (known.put(row, Boolean.TRUE) == null) {
                        out.add(row);
                    }
                }
            }
        }
    }

    /**
     * Every registered segment, discarded ones included.
     */
    public ArrayList<SegmentTree.Segment> getItems() {
        return new ArrayList<>(items);
    }

    /**
     * The segments that are still kept, in registration order. Segments added to a tree after it
     * was registered (a joined value) are picked up here too.
     */
    public ArrayList<SegmentTree.Segment> allSegments() {
        ArrayList<SegmentTree.Segment> all = new ArrayList<>(items.size());
        IdentityHashMap<SegmentTree.Segment, Boolean> known = new IdentityHashMap<>();
        for (SegmentTree tree : trees) {
            collect(tree.root, all, known);
        }
        for (SegmentTree.Segment item : items) {
            if (known.put(item, Boolean.TRUE) == null) {
                all.add(item);
            }
        }
        ArrayList<SegmentTree.Segment> kept = new ArrayList<>(all.size());
        for (SegmentTree.Segment segment : all) {
            if (!segment.isDiscarded()) {
                kept.add(segment);
            }
        }
        return kept;
    }

    /**
     * Kept segments whose role is one of keys, in text order. Returns a new list the caller may
     * change.
     */
    public ArrayList<SegmentTree.Segment> findByKeys(List<String> keys) {
        ArrayList<SegmentTree.Segment> found = new ArrayList<>();
        if (keys == null || keys.isEmpty()) {
            return found;
        }
        for (SegmentTree.Segment segment : allSegments()) {
            if (segment.role != null && keys.contains(segment.role)) {
                found.add(segment);
            }
        }
        Collections.sort(found, ORDER);
        return found;
    }

    public void clear() {
        trees.clear();
        items.clear();
    }
}
