/*
 * Declares the callbacks a load target gets as a load starts, fails, finishes or is cleared, plus
 * storage for its request and size reporting.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface ImageTarget<R> extends LifecycleListener {

    void onLoadFailed(Drawable errorDrawable);

    void onResourceReady(Object resource);

    void onLoadStarted(Drawable placeholder);

    void onLoadCleared(Drawable placeholder);

    void setRequest(Playback request);

    Playback getRequest();

    void getSize(Size size);

    void removeCallback(Size callback);
}
