package unnamed;

@FunctionalInterface
public interface ThrowingBiConsumer<T1, T2> {
    /**
     * Unlike BiConsumer, accept may throw any Throwable, checked exceptions included.
     */
    void accept(T1 t1, T2 t2) throws Throwable;
}
