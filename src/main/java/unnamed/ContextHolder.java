/*
 * Immutable bundle of a list, a thumbnail query, a byte pool and a content resolver. All four are
 * set once in the constructor and read through public final fields.
 */
package unnamed;

import android.content.ContentResolver;

import java.util.ArrayList;

public final class ContextHolder {
    public final com.bumptech.glide.load.data.mediastore.ThumbnailQuery resourceHolder;
    public final BytePool arrayPool;
    public final ContentResolver resolver;
    public final ArrayList items;
    public ContextHolder(
            ArrayList items,
            com.bumptech.glide.load.data.mediastore.ThumbnailQuery resourceHolder,
            BytePool arrayPool,
            ContentResolver resolver
    ) {
        this.resourceHolder = resourceHolder;
        this.arrayPool = arrayPool;
        this.resolver = resolver;
        this.items = items;
    }
}
