/*
 * Holds a mutable list of Intents together with the Context it was created with, and iterates that
 * list directly; ParentIntentProvider is a separate nested contract that returns one Intent.
 */
package unnamed;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;

public final class ParentIntentList implements Iterable<Intent> {
    public final ArrayList<Intent> intents = new ArrayList<>();
    public final android.content.Context host;

    public interface ParentIntentProvider {
        Intent getSupportParentActivityIntent();
    }

    public ParentIntentList(android.content.Context activity) {
        this.host = activity;
    }

    @Override
    @Deprecated
    public final Iterator<Intent> iterator() {
        // Returns the list's own iterator, so removals through it change the stored list.
        return this.intents.iterator();
    }
}
