/*
 * Callbacks for a subscribed event stream: the subscription handle, each value, errors and
 * completion.
 */
package unnamed;

public interface EventObserver<T> {

    void onComplete();

    void onError(Throwable throwable);

    void onNext(Object value);

    void onSubscribe(SubscriptionHandle handle);
}
