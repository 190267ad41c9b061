package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Reflection on host and ROM classes: pick a method or field of the target's class (searching
 * superclasses, private members included) and invoke, read or write it. A target of null works on
 * static members of clazz.
 */
public final class ReflectionInvoker {
    public Class<?> clazz;
    public Object target;
    public Method method;
    public Field field;
    private Object result;

    /** A reflective call that failed; the cause is the underlying exception. */
    public static final class InvokeException extends Exception {
        public InvokeException(Throwable cause) {
            super(cause);
        }
    }

    public static final class ReflectException extends RuntimeException {
        public ReflectException(Throwable cause) {
            super(cause);
        }

        public ReflectException(String message) {
            super(message);
        }
    }

    public static ReflectionInvoker of(Object target) {
        ReflectionInvoker invoker = new ReflectionInvoker();
        invoker.target = target;
        invoker.clazz = target == null ? null : target.getClass();
        return invoker;
    }

    /** The first of the names the loader knows, or null. */
    public static Class<?> findClass(ClassLoader loader, String... names) {
        for (String name : names) {
            if (name == null) {
                continue;
            }
            try {
                return Class.forName(name, true, loader);
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    /** The first of the names the loader knows; none known throws ClassNotFoundException. */
    public static Class<?> loadClass(ClassLoader loader, String... names) throws ClassNotFoundException {
        Class<?> cls = findClass(loader, names);
        if (cls == null) {
            throw new ClassNotFoundException(String.join(",", names));
        }
        return cls;
    }

    private Method findMethod(String name, Class<?>... types) throws NoSuchMethodException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, types);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(name);
    }

    public ReflectionInvoker method(String name, Class<?>... types) throws InvokeException {
        try {
            this.method = findMethod(name, types);
        } catch (Throwable t) {
            throw new InvokeException(t);
        }
        return this;
    }

    public Object invoke(Object... args) throws InvokeException {
        requireMember(target, method, "Method");
        try {
            return method.invoke(target, args);
        } catch (Throwable t) {
            throw new InvokeException(t);
        }
    }

    /** Calls the no-argument method of that name and keeps what it returns (see result()). */
    public ReflectionInvoker call(String name) throws InvokeException {
        method(name);
        this.result = invoke();
        return this;
    }

    public Object result() {
        return result;
    }

    public ReflectionInvoker selectField(String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                this.field = f;
                return this;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new ReflectException("no field " + name + " in " + clazz);
    }

    /** Fails when the member was not found, or is an instance member with no target. */
    public void requireMember(Object target, Member member, String kind) {
        if (member == null) {
            throw new ReflectException(kind + " not selected");
        }
        if (target == null && !Modifier.isStatic(member.getModifiers())) {
            throw new ReflectException(kind + " " + member.getName() + " needs a target");
        }
    }
}
