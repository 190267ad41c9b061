/*
 * Lazily creates a single process-wide initializer. It scans a Bundle for keys whose value equals
 * a string resource and keeps the named classes that implement ComponentRegistrar. Each one is
 * then instantiated through its no-argument constructor. doInitialize walks each registrar's
 * listed dependencies depth-first before calling create, so dependencies are created first. A
 * shared initializing set detects cycles, and the initialized map caches each created object so a
 * class is built at most once per instance.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.hihonor.intelligentmessage.R;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class AppInitializer {
    /**
     * Volatile so that a thread seeing a non-null value also sees a fully constructed instance
     * under double-checked locking.
     */
    public static volatile AppInitializer sInstance;
    public static final Object LOCK = new Object();
    public final HashSet discovered;
    public final Context context;
    public final HashMap initialized;

    public AppInitializer(Context context) {
        Context applicationContext = context.getApplicationContext();
        this.initialized = new HashMap();
        this.context = applicationContext;
        this.discovered = new HashSet();
    }

    /**
     * The first caller's context is used; the context passed by any later call is ignored once the
     * instance exists.
     */
    public static AppInitializer getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    public final void discoverInitializers(Bundle data) {
        String metadata = this.context.getString(R.string.androidx_startup);
        try {
            if (data != null) {
                HashSet initializing = new HashSet();
                Set<String> keys = data.keySet();
                for (String key : keys) {
                    // Only keys whose string value equals the resource text are taken as class
                    // names. A key that names a missing class aborts the whole scan with
                    // SdkException3.
                    if (metadata.equals(data.getString(key, null))) {
                        Class clazz = Class.forName(key);
                        if (ComponentRegistrar.class.isAssignableFrom(clazz)) {
                            this.discovered.add(clazz);
                        }
                    }
                }
                // discovered grows across calls, so a repeat call revisits earlier classes, but
                // classes already in initialized are skipped inside doInitialize.
                for (Class componentClass : (HashSet<Class>) this.discovered) {
                    doInitialize(componentClass, initializing);
                }
            }
        } catch (ClassNotFoundException cause) {
            throw new SdkException3(cause);
        }
    }

    public final void doInitialize(Class componentClass, HashSet initializing) {
        try {
            boolean tracing = TraceConfig.isTraceEnabled();
            try {
                if (tracing) {
                    Trace.beginSection(componentClass.getSimpleName());
                }
                // A class already in initializing means the current dependency chain leads back to
                // it. For example, if A lists B and B lists A: A is added, B is added, then A is
                // reached again and this throws.
                if (initializing.contains(componentClass)) {
                    String cycle = "Cannot initialize " + componentClass.getName() + ". Cycle detected.";
                    throw new IllegalStateException(cycle);
                }
            } catch (Throwable cause) {
                Trace.endSection();
                throw cause;
            }
            try {
                if (!this.initialized.containsKey(componentClass)) {
                    initializing.add(componentClass);
                    try {
                        Constructor ctor = componentClass.getDeclaredConstructor(new Class[0]);
                        ComponentRegistrar registrar = (ComponentRegistrar) ctor.newInstance(new Object[0]);
                        List dependencies = registrar.getComponents();
                        if (!dependencies.isEmpty()) {
                            Iterator dep = dependencies.iterator();
                            while (dep.hasNext()) {
                                Class dependency = (Class) dep.next();
                                if (!this.initialized.containsKey(dependency)) {
                                    doInitialize(dependency, initializing);
                                }
                            }
                        }
                        Object instance = registrar.create(this.context);
                        // The class leaves initializing only after create returns, and its result
                        // is then cached under the class key.
                        initializing.remove(componentClass);
                        this.initialized.put(componentClass, instance);
                    } catch (Throwable cause) {
                        throw new SdkException3(cause);
                    }
                } else {
                    this.initialized.get(componentClass);
                }
            } finally {
                Trace.endSection();
            }
        } catch (Throwable ignored) {
            // Rethrows whatever was caught without wrapping it, so the SdkException3 or
            // IllegalStateException thrown above reaches the caller as is.
            throw sneakyRethrow(ignored);
        }
    }

    /**
     * Because the unchecked cast to T is erased, any Throwable, even a checked one, can be thrown
     * from a method that does not declare it; this method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable t) throws T {
        throw (T) t;
    }
}
