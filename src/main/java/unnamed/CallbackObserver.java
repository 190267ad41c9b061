package unnamed;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * 轻量级回调观察者
 * 接收 onSuccess / onError 回调
 *
 * @param <T> 接收值的类型
 */
public final class CallbackObserver<T> extends AtomicReference<Disposable> implements
        SingleObserver<T>, Disposable {

    /**
     * 成功回调的消费者
     */
    public final Consumer<? super T> onSuccessConsumer;

    /**
     * 错误回调的消费者
     */
    public final Consumer<? super Throwable> onErrorConsumer;

    /**
     * 构造函数，初始化回调
     *
     * @param onSuccess 成功回调
     * @param onError 错误回调
     */
    public CallbackObserver(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        this.onSuccessConsumer = onSuccess;
        this.onErrorConsumer = onError;
    }

    /**
     * 释放资源，将内部引用设为 DISPOSED 状态
     */
    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    /**
     * 判断是否已释放资源
     *
     * @return 内部引用是否为 DISPOSED 状态
     */
    @Override
    public final boolean isDisposed() {
        // True only when the held reference is exactly DisposableHelper.DISPOSED. A fresh observer holds null
        // and reports false.
        return get() == DisposableHelper.DISPOSED;
    }

    /**
     * 订阅时调用，设置初始引用
     *
     * @param disposable 绑定的对象
     */
    @Override
    public final void onSubscribe(Disposable disposable) {
        DisposableHelper.setOnce(this, disposable);
    }

    /**
     * 接收成功值回调
     * 回调抛出的异常交给 RxJavaPlugins.onError 处理
     *
     * @param value 成功返回的值
     */
    @Override
    public final void onSuccess(T value) {
        // Marked disposed before the callback runs, so isDisposed is already true inside the
        // callback.
        lazySet(DisposableHelper.DISPOSED);
        try {
            onSuccessConsumer.accept(value);
        } catch (Throwable e) {
            // A failure in the success callback is reported, not thrown to the caller, unless
            // throwIfFatal rethrows it.
            Exceptions.throwIfFatal(e);
            RxJavaPlugins.onError(e);
        }
    }

    /**
     * 接收错误回调
     * 回调抛出的异常与原错误合并后交给 RxJavaPlugins.onError 处理
     *
     * @param error 接收到的错误
     */
    @Override
    public final void onError(Throwable error) {
        lazySet(DisposableHelper.DISPOSED);
        try {
            onErrorConsumer.accept(error);
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            // The received error and the callback's own failure are reported together, so neither
            // is lost.
            CompositeException composite = new CompositeException(error, e);
            RxJavaPlugins.onError(composite);
        }
    }

}
