package unnamed

/**
 * Pairs the class of a BaseViewModel subtype with its initializer function.
 */
class TypedProvider<T : BaseViewModel>(
    val type: Class<T>,
    val initializer: SimpleFunction
)
