/*
 * Callback that receives an emitter and may throw any Throwable.
 */
package unnamed;

@FunctionalInterface
public interface ThrowingConsumer<T> {
    void onComplete(EmitterSource.Emitter emitter) throws Throwable;
}
