package unnamed;

/**
 * Deprecated; redeclares getLifecycle with androidx.lifecycle.h as its return type.
 */
@Deprecated
public interface LifecycleHost extends LifecycleHolder {
    androidx.lifecycle.h getLifecycle();
}
