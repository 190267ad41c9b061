package unnamed;

import androidx.fragment.app.Fragment;

public class FragmentClassCache {
    /**
     * Classes are cached per loader and then per name, and entries are never removed.
     */
    public static final ArrayMapLite<ClassLoader, ArrayMapLite<String, Class<?>>> LOADED_CLASSES = new ArrayMapLite<>();

    public static Class<?> loadClass(ClassLoader loader, String name)
            throws ClassNotFoundException {
        ArrayMapLite<String, Class<?>> classes = LOADED_CLASSES.getOrDefault(loader, null);
        if (classes == null) {
            classes = new ArrayMapLite<>();
            LOADED_CLASSES.put(loader, classes);
        }

        Class<?> clazz = classes.getOrDefault(name, null);
        // Failed lookups are not cached, so each retry searches again and can throw again.
        if (clazz == null) {
            // Passing false means static initializers do not run just because a class was looked
            // up.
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
