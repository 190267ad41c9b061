package unnamed;

import java.util.ArrayList;

/**
 * Two shared static lists; nothing here synchronizes access to them.
 */
public final class SharedListHolder {
    public static final ArrayList itemsA = new ArrayList();
    public static final ArrayList itemsB = new ArrayList();
}
