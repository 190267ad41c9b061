package unnamed

/**
 * t may be null.
 */
interface ValueCallback<T>
{
    /**
     * Invoked when the value is available.
     *  @param t The value.
     */
    fun accept2(t: T?)
}
