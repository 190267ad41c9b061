package unnamed;

/**
 * Six 参数 Function 接口。
 *
 * @param <T1> 第一个参数类型
 * @param <T2> 第二个参数类型
 * @param <T3> 第三个参数类型
 * @param <T4> 第四个参数类型
 * @param <T5> 第五个参数类型
 * @param <T6> 第六个参数类型
 * @param <R>  返回结果类型
 */
@FunctionalInterface
public interface SixArgFunction<T1, T2, T3, T4, T5, T6, R> {
    R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6);
}
