package unnamed;

/**
 * Deprecated; redeclares getLifecycle with androidx.lifecycle.LifecycleRegistry as its return type.
 */
@Deprecated
public interface LifecycleHost extends LifecycleHolder {
    androidx.lifecycle.LifecycleRegistry getLifecycle();
}
