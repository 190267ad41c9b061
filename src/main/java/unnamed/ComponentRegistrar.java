package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Each registrar names other registrar classes and creates a T from a context.
 */
public interface ComponentRegistrar<T> {
    List<Class<? extends ComponentRegistrar<?>>> getComponents();

    T create(Context context);
}
