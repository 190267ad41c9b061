/*
 * Loads classes by name through a given class loader and caches them per loader in a static
 * two-level map, so repeated lookups of the same name skip Class.forName. loadFragmentClass wraps
 * the lookup and turns a missing class or a failed cast into a Fragment.InstantiationException
 * whose message names the class.
 */
package unnamed;

import androidx.collection.SimpleArrayMap;
import androidx.fragment.app.Fragment;

public class FragmentClassCache {
    public static final SimpleArrayMap<ClassLoader, SimpleArrayMap<String, Class<?>>> LOADED_CLASSES = new SimpleArrayMap<>();

    public static Class<?> loadClass(ClassLoader loader, String name)
            throws ClassNotFoundException {
        SimpleArrayMap<String, Class<?>> classes = LOADED_CLASSES.get(loader);
        if (classes == null) {
            classes = new SimpleArrayMap<>();
            LOADED_CLASSES.put(loader, classes);
        }

        Class<?> clazz = classes.get(name);
        if (clazz == null) {
            // Passing false for initialize loads the class without running its static
            // initializers. A failed lookup throws before put, so only successful loads are
            // cached.
            clazz = Class.forName(name, false, loader);
            classes.put(name, clazz);
        }
        return clazz;
    }

    public static Class<? extends Fragment> loadFragmentClass(ClassLoader classLoader, String className) {
        try {
            return (Class<? extends Fragment>) loadClass(classLoader, className);
        } catch (ClassNotFoundException e) {
            throw new Fragment.InstantiationException(StringUtil.concat3("Unable to instantiate fragment ", className, ": make sure class name exists"), e);
        } catch (ClassCastException e) {
            throw new Fragment.InstantiationException(StringUtil.concat3("Unable to instantiate fragment ", className,
                    ": make sure class is a valid subclass of Fragment"), e);
        }
    }

    // Not implemented in this base class.
    public Fragment instantiate(String className) {
        throw null;
    }
}
