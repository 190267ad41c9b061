package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.sequences.Sequence;

public final class ListUtils2 extends ListUtilsBase {

    public static List toList(Sequence source2) {
        Iterator iterator = source2.iterator();

        if (!iterator.hasNext()) {
            return kotlin.collections.CollectionsKt.emptyList();
        } else {
            Object first = iterator.next();
            if (!iterator.hasNext()) {
                return CommonUtils.singletonListOf(first);
            } else {
                List list = new ArrayList();
                list.add(first);
                do {
                    list.add(iterator.next());
                } while (iterator.hasNext());
                return list;
            }
        }
    }
}
