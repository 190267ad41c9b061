/*
 * Marks a BaseFlow of T; declares no members of its own.
 */
package unnamed

public interface TypedFlow<T> : BaseFlow<T>
