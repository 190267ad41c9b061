package unnamed;

public final class BoundedCache extends BaseCache {
    public GifStore store;

    @Override
    public final int sizeOf(Object obj) {
        GifResource gifResource = (GifResource) obj;
        // A null resource still counts as size 1, so every entry uses part of the budget.
        if (gifResource == null) {
            return 1;
        }
        return gifResource.getSize();
    }

    @Override
    public final void onEvict(Object obj, Object obj2) {
        GifKey gifKey = (GifKey) obj;
        GifResource gifResource = (GifResource) obj2;
        GifStore gifStore = this.store;
        // Nothing is released when no store is attached or the evicted value is null.
        if (gifStore == null || gifResource == null) {
            return;
        }
        gifStore.delegate.release(gifResource, true);
    }

    public BoundedCache(long j) {
        super(j);
    }
}
