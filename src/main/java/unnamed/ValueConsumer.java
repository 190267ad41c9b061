/*
 * Callback interface that receives a single value of type T.
 */
package unnamed;

public interface ValueConsumer<T> {
    void accept(T val);
}
