package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Pairs the class of a ViewModel subtype with its initializer function.
 */
class TypedProvider<T : ViewModel>(
    val type: Class<T>,
    val initializer: (CreationExtras) -> T
)
