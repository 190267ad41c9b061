package unnamed;

/**
 * 运行时异常.
 */
public final class RuntimeFailure extends RuntimeException {
}
