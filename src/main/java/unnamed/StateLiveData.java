package unnamed;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * LiveData whose state may be set from any thread: on the main thread the value changes at once,
 * from another thread it is posted to the main thread.
 */
public final class StateLiveData<T> extends MutableLiveData<T> {
    public StateLiveData(T initial) {
        super(initial);
    }

    public void setState(T state) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(state);
        } else {
            postValue(state);
        }
    }
}
