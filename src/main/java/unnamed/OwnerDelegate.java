/*
 * Acts as the lifecycle, saved-state and ViewModel-store owner on behalf of a Fragment, using its
 * own lazily created LifecycleRegistry and SavedStateRegistryController and a ViewModelStore
 * passed in at construction. The three owner getters call ensureInitialized first.
 * handleLifecycleEvent does not, so ensureInitialized or one of those getters must run before it,
 * or it throws NullPointerException. The default ViewModel factory prefers a custom one on the
 * fragment and otherwise builds and caches a SavedStateViewModelFactory bound to this delegate.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

/**
 * 持有代理.
 *
 */
public final class OwnerDelegate implements HasDefaultViewModelProviderFactory, SavedStateRegistryOwner, ViewModelStoreOwner {

    public final Fragment owner;

    public final ViewModelStore viewModelStore;

    public LifecycleRegistry lifecycleRegistry = null;

    public SavedStateRegistryController savedStateController = null;

    public ViewModelProvider.Factory defaultFactory;

    public OwnerDelegate(Fragment fragment, ViewModelStore viewModelStore) {
        this.owner = fragment;
        this.viewModelStore = viewModelStore;
    }

    public final void handleLifecycleEvent(Lifecycle.Event event) {
        lifecycleRegistry.handleLifecycleEvent(event);
    }

    public final void ensureInitialized() {
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new LifecycleRegistry(this);
            // Both objects are created under the same null check, so they exist together. The
            // check is unsynchronized.
            savedStateController = SavedStateRegistryController.create(this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        Fragment fragment = owner;
        ViewModelProvider.Factory defaultFactory = fragment.getDefaultViewModelProviderFactory();
        // A fragment factory that differs from the fragment's defaultViewModelFactory field is a
        // custom one; it is cached and returned on every such call.
        if (!defaultFactory.equals(fragment.defaultViewModelFactory)) {
            this.defaultFactory = defaultFactory;
            return defaultFactory;
        }

        if (this.defaultFactory == null) {
            Application application = null;
            Context context = fragment.requireContext().getApplicationContext();
            // Walks down the ContextWrapper chain to find the Application. If none is found,
            // application stays null and the factory is built without one.
            while (context instanceof ContextWrapper) {
                if (context instanceof Application) {
                    application = (Application) context;
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            // Passing this as the owner makes saved state come from this delegate's registry, with
            // the fragment's arguments as default arguments.
            this.defaultFactory = new SavedStateViewModelFactory(application, this, fragment.getArguments());
        }

        return this.defaultFactory;
    }

    @Override
    public final Lifecycle getLifecycle() {
        ensureInitialized();
        return lifecycleRegistry;
    }

    @Override
    public final SavedStateRegistry getSavedStateRegistry() {
        ensureInitialized();
        return savedStateController.getSavedStateRegistry();
    }

    @Override
    public final ViewModelStore getViewModelStore() {
        ensureInitialized();
        return viewModelStore;
    }
}
