package unnamed;

import android.content.Context;

/**
 * The type Context singleton.
 */
public final class ContextSingleton {

    /**
     * Instance context singleton.
     */
    public static volatile ContextSingleton instance;

    /**
     * manager.
     */
    public ContextManager manager;

    /**
     * context.
     */
    public Context context;

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static ContextSingleton getInstance() {
        // volatile lets other threads see the fully built instance. The second check inside the
        // lock stops a second one being made. manager and context are not set here.
        if (instance == null) {
            synchronized (ContextSingleton.class) {
                if (instance == null) {
                    instance = new ContextSingleton();
                }
            }
        }
        return instance;
    }
}
