package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Picks the initializer whose type equals the requested class exactly, so subclasses do not match.
 */
class InitializerFactory(
    /**
     * typed provider list
     */
    vararg initializers: TypedProvider<*>
) : ViewModelProvider.Factory {

    val initializers = initializers

    /**
     * Creates the view model with the matching initializer; the last match wins.
     * @param modelClass model class
     * @return custom ViewModel
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: T? = null
        for (initializer in initializers) {
            if (initializer.type == modelClass) {
                viewModel = initializer.initializer(extras) as T
            }
        }
        // Without a matching initializer this throws instead of returning null.
        if (viewModel == null) {
            throw IllegalArgumentException("No initializer set for given class " + modelClass.name);
        }
        return viewModel;
    }
}
