package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import androidx.fragment.app.Fragment;

/**
 * 持有代理.
 *
 */
public final class OwnerDelegate implements androidx.lifecycle.c, StateRegistryOwner, ResourcePoolOwner {

    public final Fragment owner;

    public final ResourcePool viewModelStore;

    public androidx.lifecycle.h lifecycleRegistry = null;

    public StateRegistryController savedStateController = null;

    public androidx.lifecycle.q.b defaultFactory;

    public OwnerDelegate(Fragment fragment, ResourcePool viewModelStore) {
        this.owner = fragment;
        this.viewModelStore = viewModelStore;
    }

    /**
     * Needs ensureInitialized() to have run first, otherwise lifecycleRegistry is still null.
     */
    public final void handleLifecycleEvent(androidx.lifecycle.e.a event) {
        lifecycleRegistry.f(event);
    }

    /**
     * Creates the registry and the saved-state controller together, and only once.
     */
    public final void ensureInitialized() {
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new androidx.lifecycle.h(this);
            savedStateController = new StateRegistryController(this);
        }
    }

    @Override
    public final androidx.lifecycle.q.b getDefaultViewModelProviderFactory() {
        Fragment fragment = owner;
        androidx.lifecycle.q.b defaultFactory = fragment.getDefaultViewModelProviderFactory();
        // A factory supplied by the fragment that differs from its default wins and replaces the
        // cached one.
        if (!defaultFactory.equals(fragment.defaultViewModelFactory)) {
            this.defaultFactory = defaultFactory;
            return defaultFactory;
        }

        if (this.defaultFactory == null) {
            Application application = null;
            Context context = fragment.requireContext().getApplicationContext();
            // Unwraps the ContextWrapper chain to find the Application. If none is found, the
            // factory is built with a null application.
            while (context instanceof ContextWrapper) {
                if (context instanceof Application) {
                    application = (Application) context;
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            this.defaultFactory = new androidx.lifecycle.o(application, this, fragment.arguments);
        }

        return this.defaultFactory;
    }

    @Override
    public final androidx.lifecycle.e getLifecycle() {
        ensureInitialized();
        return lifecycleRegistry;
    }

    @Override
    public final androidx.savedstate.a getSavedStateRegistry() {
        ensureInitialized();
        return savedStateController.registry;
    }

    @Override
    public final ResourcePool getViewModelStore() {
        ensureInitialized();
        return viewModelStore;
    }
}
