/*
 * Object pools that reuse instances instead of creating new ones. SynchronizedPool keeps released
 * objects in a PoolStorage array used as a stack under storage.lock: acquire takes the top item or
 * asks the Factory for a new one, and release resets an object and pushes it back if there is
 * room. Objects implementing Poolable2 have their pool-state get flag cleared on acquire and set
 * on release. createPool builds a pool whose resetter does nothing.
 */
package unnamed;

import android.util.Log;

public final class Pools {

    public static final class SynchronizedPool<T> {

        public final PoolStorage storage;

        public final Factory<T> factory;

        public final Resetter<T> resetter;

        public SynchronizedPool(PoolStorage a, Factory fact, Resetter resets) {
            this.storage = a;
            this.factory = fact;
            this.resetter = resets;
        }

        /**
         * Only the pop happens under the lock; creating a new object runs outside it. Log level 2
         * is Log.VERBOSE.
         */
        public final T acquire() {
            Object obj;
            PoolStorage storage = this.storage;
            synchronized (storage.lock) {
                if (storage.size > 0) {
                    int i = storage.size - 1;
                    Object[] objArr = (Object[]) storage.items;
                    obj = objArr[i];
                    // Clears the slot so the pool keeps no reference to the object handed out.
                    objArr[i] = null;
                    storage.size--;
                } else {
                    obj = null;
                }
            }
            if (obj == null) {
                obj = this.factory.create();
                if (Log.isLoggable("FactoryPools", 2)) {
                    Log.v("FactoryPools", "Created new " + obj.getClass());
                }
            }
            if (obj instanceof Poolable2) {
                ((Poolable2) obj).getPoolHelper().get = false;
            }
            return (T) obj;
        }

        /**
         * Returns false without storing arg when items is full. Releasing an object already in the
         * pool, compared by identity, throws IllegalStateException.
         */
        public final boolean release(T arg) {
            if (arg instanceof Poolable2) {
                ((Poolable2) arg).getPoolHelper().get = true;
            }
            this.resetter.reset(arg);
            PoolStorage storage = this.storage;
            synchronized (storage.lock) {
                boolean added = false;
                int i = 0;
                Object[] items = (Object[]) storage.items;
                while (true) {
                    if (i >= storage.size) {
                        break;
                    }
                    Object t = items[i];
                    if (t == arg) {
                        throw new IllegalStateException("Already in the pool!");
                    }
                    i++;
                }
                if (storage.size < items.length) {
                    items[storage.size] = arg;
                    storage.size++;
                    added = true;
                }
                return added;
            }
        }
    }

    public interface Poolable2 {
        PoolStates.PoolState getPoolHelper();
    }

    public static <T> SynchronizedPool<T> createPool(int i, Factory<T> factory) {
        PoolStorage storage = new PoolStorage(i);
        return new SynchronizedPool<>(storage, factory, EMPTY_POOL);
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T t);
    }

    /**
     * Default resetter for createPool, so released objects keep their field values.
     */
    public static final Resetter<Object> EMPTY_POOL = new Resetter<Object>() {
        @Override
        public final void reset(Object obj) {
        }
    };
}
