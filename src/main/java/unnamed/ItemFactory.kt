package unnamed

/**
 * Produces an item for the given integer position.
 */
public interface ItemFactory<T> : ItemSource<T> {
    /**
     * May return null; callers must handle no item.
     */
    public abstract fun createItem(position: Int): DropSequence?
}
