package unnamed;

/**
 * 提供一个值的接口
 */
public interface Provider2<T> {
    /**
     * Supplies the value; implementations decide whether it is cached.
     */
    T provide();
}
