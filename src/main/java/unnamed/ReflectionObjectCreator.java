/*
 * Gson UnsafeAllocator that creates instances by invoking the supplied method statically with the
 * class and Object.class. Types for which TypeNames.describe returns a reason are first rejected
 * with an AssertionError.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ReflectionObjectCreator extends com.google.gson.internal.UnsafeAllocator {
    public final Method allocateMethod;

    public ReflectionObjectCreator(Method allocateMethod) {
        this.allocateMethod = allocateMethod;
    }

    @Override
    public final <T> T newInstance(Class<T> c) throws Exception {
        String cannotAllocateReason = TypeNames.describe(c);
        if (cannotAllocateReason != null) {
            throw new AssertionError("UnsafeAllocator is used for non-instantiable type: "
                    + cannotAllocateReason);
        }
        //noinspection unchecked
        return (T) allocateMethod.invoke(null, c, Object.class);
    }
}
