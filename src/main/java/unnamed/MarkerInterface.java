package unnamed;

/**
 * Marks the app-wide helper objects (AppUtils, IntentHelper). EventBus.listener holds one once the
 * analytics part of the SDK has loaded; dotting reports run only while it is set.
 */
public interface MarkerInterface {
}
