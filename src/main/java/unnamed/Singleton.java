/*
 * A lazily created, process-wide BaseList instance with its own ResourceCache, plus one static
 * ObjectPool that is shared regardless of instance.
 */
package unnamed;

public final class Singleton extends BaseList {
    public static volatile Singleton INSTANCE;
    public static final ObjectPool sharedPool = new ObjectPool(0);
    public final ResourceCache cache = new ResourceCache();

    public Singleton() {
        super(0);
    }

    /**
     * Double-checked locking: the volatile INSTANCE lets the fast path skip the lock, and the
     * second null check inside the lock ensures only one instance is constructed.
     */
    public static Singleton getInstance() {
        if (INSTANCE != null) {
            return INSTANCE;
        }
        synchronized (Singleton.class) {
            if (INSTANCE == null) {
                INSTANCE = new Singleton();
            }
        }
        return INSTANCE;
    }
}
