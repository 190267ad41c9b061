/*
 * Receives the result of one message's parse chain. On either outcome it reports to the optional
 * callback, removes its entry from the helper's observer map and starts the next queued task; on
 * success it first writes the message to the shared cache.
 */
package com.calrorix.sms.plugin;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrorix.sms.model.TedMessage;

import unnamed.Logger2;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

public class MsgItemBindObserver implements SingleObserver<TedMessage> {

    private static final String TAG = "BindObserver";

    private final String id;
    private final int bindType;
    private final Callback callback;
    private Disposable disposable;

    public MsgItemBindObserver(@NonNull String id, int bindType, @Nullable Callback callback) {
        this.id = id;
        this.bindType = bindType;
        this.callback = callback;
    }

    /**
     * Disposes the subscription saved by onSubscribe, after which neither result method runs, so
     * the caller must remove this observer from the map itself; before onSubscribe it only logs.
     */
    public void cancel() {
        Logger2.tag(TAG).info("cancel, id: " + id);
        if (null != disposable) {
            disposable.dispose();
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        Logger2.tag(TAG).info("onError, id: " + id + ", msg: " + e.getMessage());
        if (null != callback) {
            callback.onMessageFailed(e);
        }
        MessageHelper.removeParseObserver(id);
        MessageHelper.executeNextTask();
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        disposable = d;
    }

    @Override
    public void onSuccess(@NonNull TedMessage t) {
        Logger2.tag(TAG).info("onSuccess, msgId: " + id + ", callback: " + callback);
        // Cached before the callback runs, so the cache already holds this result when the
        // callback is called.
        MessageHelper.messageCache.updateMessage(t);
        if (null != callback) {
            callback.onMessageSuccess(id, bindType, t);
        }
        MessageHelper.removeParseObserver(id);
        MessageHelper.executeNextTask();
    }

    public interface Callback {

        void onMessageSuccess(String id, int bindType, TedMessage message);

        void onMessageFailed(Throwable throwable);
    }

}
