/*
 * Routes each accepted JsonObject to one of two ItemActions operations, chosen by the kind fixed
 * at construction. Kind 0 filters, using target as a List and extra as a Predicate.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import com.google.gson.JsonObject;

public final class DispatchConsumer implements Consumer {
    public final int kind;
    public final Object extra;
    public final Object target;
    public DispatchConsumer(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }
    @Override
    public final void accept(Object t) {
        int kind = this.kind;
        JsonObject actionTarget = (JsonObject) t;
        Object actionRecord;
        switch (kind) {
            case 0:
                ItemActions.filterActions(
                        actionTarget,
                        (List) target,
                        (Predicate) this.extra
                );
                return;
            // Any kind other than 0 collects, so target must then be a String and extra an
            // ArrayList, or the casts throw ClassCastException.
            default:
                actionRecord = this.extra;
                ItemActions.collectActions(
                        actionTarget,
                        (String) target,
                        (ArrayList) actionRecord
                );
        }
    }
}
