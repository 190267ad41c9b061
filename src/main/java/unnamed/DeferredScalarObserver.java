package unnamed;

/**
 * 一个延迟标量的可释放队列，向下游 Observer2 发出单个元素
 * 在融合模式下缓存该元素，直到它被消费
 *
 * @param <T> 元素的类型
 */
public class DeferredScalarObserver<T> extends NonOfferableQueue<T> {

    /**
     * 下游观察者
     */
    public final Observer2<? super T> downstream;
    /**
     * 队列中的元素
     */
    public T value;

    /**
     * 构造函数
     *
     * @param downstream 观察者
     */
    public DeferredScalarObserver(Observer2<? super T> downstream) {
        this.downstream = downstream;
    }

    /**
     * 发出元素
     *
     * @param t 要发出的元素
     */
    public final void emit(T t) {
        // State is one of 0, 2, 4, 8, 16 or 32. The mask 54 is 2+4+16+32, so only state 0 (plain)
        // or 8 (fused) can still emit.
        int i = get();
        if ((i & 54) == 0) {  // 已终止、已释放或已融合取值时不再发出
            Observer2<? super T> downstream = this.downstream;
            // 融合模式下先缓存值，否则直接发出
            if (i == 8) {
                this.value = t;
                lazySet(16);
                // In fused mode onNext carries null only as a signal. The value is taken through
                // poll.
                downstream.onNext(null);
            } else {
                lazySet(2);
                downstream.onNext(t);
            }
            // Skips onComplete if the downstream disposed during onNext.
            if (get() != 4) {
                downstream.onComplete();
            }
        }
    }

    /**
     * 请求融合
     *
     * @param mode 请求模式
     * @return 实际的融合模式
     */
    @Override
    public final int requestFusion(int mode) {
        // The requested mode is ignored, and fusion is always granted with mode 2.
        lazySet(8);
        return 2;
    }

    /**
     * 清除队列中的元素
     */
    @Override
    public final void clear() {
        lazySet(32);
        this.value = null;
    }
    /**
     * 释放队列资源
     */
    @Override
    public void dispose() {
        set(4);
        value = null;
    }

    /**
     * 判断是否已释放资源
     *
     * @return 是否已释放
     */
    @Override
    public final boolean isDisposed() {
        return get() == 4;
    }

    /**
     * 判断队列是否为空
     *
     * @return 队列是否为空
     */
    @Override
    public final boolean isEmpty() {
        return get() != 16;
    }

    /**
     * 处理成功事件
     *
     * @param value 成功值
     */
    public void onSuccess(T value) {
        emit(value);
    }

    /**
     * 从队列中取出元素
     *
     * @return 取出的元素
     */
    @Override
    public final T poll() {
        // Hands the value out once. State moves from 16 to 32, so a second poll returns null.
        if (get() != 16) {
            return null;
        }
        T t = this.value;
        this.value = null;
        lazySet(32);
        return t;
    }
}
