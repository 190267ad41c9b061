/*
 * Forwards the outcome of one remote check into its RemoteCheckTask: the subscription on
 * subscribe, the Boolean on success, and the error wrapped in WrappedException, which call() then
 * rethrows.
 */
package com.calrorix.sdk.ads;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.SingleObserver;
import unnamed.WrappedException;

public final class RemoteCheckObserver implements SingleObserver {
  public final AimChecker.RemoteCheckTask task;

  public RemoteCheckObserver(AimChecker.RemoteCheckTask task) {
    this.task = task;
  }

  @Override
  public final void onError(Throwable e) {
    this.task.error = new WrappedException(e);
  }

  @Override
  public final void onSubscribe(Disposable disposable) {
    this.task.disposable = disposable;
  }

  @Override
  public final void onSuccess(Object value) {
    boolean aBoolean = (Boolean) value;
    this.task.result = aBoolean;
  }
}
