package unnamed;

import android.content.ContentResolver;

import java.util.ArrayList;

/**
 * Carries these four references together; all are final and set once in the constructor.
 */
public final class ContextHolder {
    public final ResourceHolder resourceHolder;
    public final BytePool arrayPool;
    public final ContentResolver resolver;
    public final ArrayList items;
    public ContextHolder(
            ArrayList items,
            ResourceHolder resourceHolder,
            BytePool arrayPool,
            ContentResolver resolver
    ) {
        this.resourceHolder = resourceHolder;
        this.arrayPool = arrayPool;
        this.resolver = resolver;
        this.items = items;
    }
}
