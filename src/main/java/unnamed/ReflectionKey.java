/*
 * Abstract base that holds the receiver, owner class, name, signature and a top-level flag naming
 * a Kotlin callable; subclasses supply the actual KCallable through computeReflected. getReflected
 * returns null when there is no owner, wraps the owner in ClassRef when the flag is set, and uses
 * a Kotlin ClassReference otherwise.
 */
package unnamed;

import java.io.Serializable;

public abstract class ReflectionKey implements kotlin.reflect.KCallable, Serializable {

    public static final class NoReceiver implements Serializable {
        /**
         * One shared instance is used wherever a key has no receiver.
         */
        public static final NoReceiver INSTANCE = new NoReceiver();

    }
    /**
     * Transient, so the cached delegate is not serialized and is null after deserialization.
     */
    public transient kotlin.reflect.KCallable cachedDelegate;

    public ReflectionKey(Object obj, Class c, String str, String str2, boolean z) {
        this.receiver = obj;
        this.owner = c;
        this.name = str;
        this.signature = str2;
        this.isTopLevel = z;
    }
    public final ClassProvider getReflected() {
        Class<?> cls = this.owner;
        if(cls == null){
            return null;
        }
        if(isTopLevel){
            ReflectionSupport.factory.getClass();
            return new ClassRef(cls);
        }
        ReflectionSupport.factory.getClass();
        return new kotlin.jvm.internal.ClassReference(cls);
    }

    public abstract kotlin.reflect.KCallable computeReflected();
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final boolean isTopLevel;
}
