package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calrorix.sms.model.TedChannel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * State of the IP portal page: the service's channel as the server or the cache gives it. The page
 * subscribes a ResultObserver to the service query and observes resultLiveData; it disposes the
 * running query through disposables when it is destroyed.
 */
public final class IpPortalViewModel extends ViewModel {
    public final MutableLiveData<TedChannel> resultLiveData = new MutableLiveData<>();
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Receives the query result on the main thread. Anything but a channel, and a failed query,
     * posts null, which the page only logs.
     */
    public final class ResultObserver implements SingleObserver<Object> {

        @Override
        public void onSubscribe(@NonNull Disposable disposable) {
            disposables.add(disposable);
        }

        @Override
        public void onSuccess(@NonNull Object value) {
            resultLiveData.setValue(value instanceof TedChannel ? (TedChannel) value : null);
        }

        @Override
        public void onError(@NonNull Throwable e) {
            Logger2.logError("query ip service error:", e, Logger2.forTag("IpPortalViewModel"));
            resultLiveData.setValue(null);
        }
    }
}
