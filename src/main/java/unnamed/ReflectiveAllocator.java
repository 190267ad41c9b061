/*
 * Gson UnsafeAllocator that creates instances by invoking a stored static Method with the
 * requested class and a stored id. It does so only when TypeNames.checkInstantiable returns null;
 * otherwise the returned message is thrown in an AssertionError.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ReflectiveAllocator extends com.google.gson.internal.UnsafeAllocator {
    public final Method method;
    public final int serialConstructorId;

    public ReflectiveAllocator(Method method, int i) {
        this.method = method;
        this.serialConstructorId = i;
    }

    @Override
    public final <T> T newInstance(Class<T> clazz) throws Exception {
        String check = TypeNames.checkInstantiable(clazz);
        if (check == null) {
            return (T) this.method.invoke(null, clazz, this.serialConstructorId);
        }
        throw new AssertionError("UnsafeAllocator is used for non-instantiable type: ".concat(check));
    }
}
